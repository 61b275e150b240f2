/*
 * Holds shared composable lambdas for button content in an object, so each is created once and
 * callers such as ActionLambda reuse the same instance. Each one shows a single string resource as
 * Text inside a RowScope.
 */
package app.phone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.ui.text.buttonText
import de.belnoza.belnoza.R

internal object ComposableSingletons {
    /**
     * Runs the send-code string through buttonText before showing it.
     */
    val sendCodeButton: @Composable RowScope.() -> Unit = {
        Text(
            text = buttonText(
                stringResource(id = R.string.send_code)
            )
        )
    }
    /**
     * Shows the text underlined in the theme's caption style.
     */
    val lostPhoneNumberButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.mfa_verification_lost_phone_number_access),
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.caption
        )
    }
    val okButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.button_ok))
    }
}
