/*
 * Offers a full-width, centred title slot for animated content, which shows the string it is
 * given, and a close icon with no explicit tint.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

/**
 * Unlike the page title in ButtonLambdas, this title has no line limit, so long text wraps. The
 * close icon uses the default tint of Icon and has no content description.
 */
object OnboardingButtonLambdas {
    // Lambda for OnboardingTitle Content
    val onboardingButtonLambda: @Composable AnimatedContentScope.(String) -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth(1f)
                .padding(8.dp),
            text = it,
            textAlign = TextAlign.Center
        )
    }

    // Lambda for Onboarding CloseIcon Content
    val closeIconLambdaC: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_klarna_close_20dp),
            contentDescription = null,
        )
    }
}
