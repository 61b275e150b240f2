/*
 * Keeps composable content lambdas as object properties, so each is built once and the same
 * instance is passed wherever it is used; they cover animated text, a skip label and a close icon.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util2.Icon
import app.util2.Text
import de.belnoza.belnoza.R

object OnboardingLambdas {
    /**
     * Receives the animated target string; the text is centred across the full width with 8 dp
     * padding and cut to one line.
     */
    val animatedTextContent: @Composable AnimatedContentScope.(String) -> Unit = {
        Text(text = it, modifier = Modifier.fillMaxWidth().padding(8.dp), textAlign = TextAlign.Center, maxLines = 1)
    }

    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.onboarding_skip_for_now), maxLines = 1)
    }

    val closeIconContent: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_klarna_close_20dp), contentDescription = null, tint = Color.Black)
    }

}
