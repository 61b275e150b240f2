/*
 * Holds a centred log-in label for a button row, with its string passed through
 * TextFormatter.format.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.belnoza.belnoza.R
import textformat.TextFormatter

object LogInButtonLambdas {
    /**
     * No padding or colour is set, so both come from the enclosing button.
     */
    val logInTextButtonContentLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = TextFormatter.format(
                stringResource(R.string.log_in)
            ),
            textAlign = TextAlign.Center
        )
    }
}
