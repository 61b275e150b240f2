/*
 * Supplies two ready-made composable row contents for authentication buttons, each a single Text
 * showing a string resource passed through displayText.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.strings.displayText
import de.belnoza.belnoza.R

object AuthButtonLambdas {

    val signUpButtonLambda: @Composable RowScope.() -> Unit = {
        val modifier = Modifier.padding(8.dp)
        Text(displayText(stringResource(R.string.account_sign_up)), modifier)
    }

    /**
     * Unlike the sign-up content, this one adds no padding and sets a fixed color and centered
     * alignment.
     */
    val logInButtonLambda: @Composable RowScope.() -> Unit = {
        val color = Color(0xFF267A9C)
        Text(displayText(stringResource(R.string.log_in)), color = color, textAlign = TextAlign.Center)
    }

}
