/*
 * Supplies two reusable composable slots for the onboarding start step. One is a padded label
 * built from the onboarding_get_started string through TextFormatter.format, and the other is a
 * close icon tinted with v0_2.d.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import app.graphics.v0_2
import textformat.TextFormatter

/**
 * Both values are created once with the object and shared. The icon has no content description, so
 * accessibility services do not announce it.
 */
object GetStartedTextLambdas {
    // Lambda for GetStartedTextButton Content
    val getStartedTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(8.dp),
            text = TextFormatter.format(stringResource(R.string.onboarding_get_started))
        )
    }

    // Lambda for close icon content
    val closeIconContentLambda: @Composable () -> Unit = {
        Icon(
            tint = v0_2.d,
            painter = painterResource(R.drawable.ic_klarna_close_20dp),
            contentDescription = null
        )
    }
}
