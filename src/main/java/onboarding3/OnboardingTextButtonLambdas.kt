/*
 * Provides a single centred start label for a text button, reading the start string through
 * formattedString.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.belnoza.R
import strings.formattedString

internal class OnboardingTextButtonLambdas {
    /**
     * No colour is set here, so Text takes the surrounding content colour, unlike the blue start
     * label in OnboardingButtonLambdas.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = formattedString(stringResource(R.string.onboarding_start)),
            textAlign = TextAlign.Center
        )
    }
}
