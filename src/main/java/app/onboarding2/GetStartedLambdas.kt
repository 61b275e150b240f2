/*
 * Holds one button-content lambda that shows the get-started string, run through
 * TextFormatter.format, with 8 dp padding on all sides.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import textformat.TextFormatter

/**
 * The RowScope receiver matches a button's content slot, so the value can be passed as it is.
 */
object GetStartedLambdas {
    // Lambdas for GetStartedButton Content
    val getStartedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(8.dp),
            text = TextFormatter.format(stringResource(R.string.onboarding_lets_get_started))
        )
    }
}
