/*
 * Holds two reusable composable lambdas for the customer support entry point: an icon tinted with
 * the belnoza_red color resource, and a text label for a button row.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.feature.account.R

object RequestFeedbackComposables {

    val iconLabel: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_icon_support_material),
            contentDescription =
            stringResource(id = de.belnoza.belnoza.feature.account.R.string.customer_support),
            tint = colorResource(id = R.color.belnoza_red)
        )
    }

    /**
     * Uses the same customer_support string as the icon's content description, so screen readers
     * announce the icon the same way the button reads.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = de.belnoza.belnoza.feature.account.R.string.customer_support))
    }
}
