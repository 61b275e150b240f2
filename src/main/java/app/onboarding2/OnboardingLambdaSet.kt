/*
 * Holds two composable content lambdas for onboarding: a black close icon and a skip-button label
 * read from string resources.
 */
package app.onboarding2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.util2.Icon
import app.util2.Text
import de.belnoza.belnoza.R

object OnboardingLambdaSet {
    /**
     * contentDescription is null, so accessibility services get no label for this icon.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = Color.Black)
    }

    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.onboarding_skip_for_now))
    }

}
