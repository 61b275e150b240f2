/*
 * Holds fixed composable content for onboarding auth controls: a tinted close icon, a padded
 * sign-up label and a centred log-in label in a fixed colour. Each lambda is built once and
 * reused, and both labels pass their string resource through TextFormatter.format before it is
 * shown.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import app.graphics.v0_2
import textformat.TextFormatter

/**
 * The RowScope receivers let the two label lambdas be passed straight into a button's content
 * slot. The icon has no content description, so accessibility services do not announce it.
 */
object AuthButtonLambdas2 {

    // Lambda for close icon
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            tint = v0_2.d,
            painter = painterResource(R.drawable.ic_klarna_close_20dp),
            contentDescription = null
        )
    }

    // Lambda for SignUpButton
    val signUpButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(8.dp),
            text = TextFormatter.format(
                stringResource(R.string.account_sign_up)
            )
        )
    }

    // Lambda for LogIn Text Button
    val logInTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = TextFormatter.format(
                stringResource(R.string.log_in)
            ),
            color = Color(4280711836L),
            textAlign = TextAlign.Center
        )
    }
}
