/*
 * A full-size loading screen with centered content: a looping Lottie animation above a centered
 * message about missing payment authorization, spaced 16 dp apart.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import de.belnoza.ui.R

@Composable
fun LoadingSection() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation is read from a raw resource given by a numeric id. The delegated
        // composition stays null until it has been parsed, so the 300 dp area below stays empty
        // until then.
        val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(2131820591))
        // IterateForever restarts the progress each time it reaches the end, so the animation
        // never stops on its own.
        val progress by animateLottieCompositionAsState(composition = composition, iterations = LottieConstants.IterateForever)
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.size(300.dp)
        )
        Text(
            text = stringResource(id = R.string.purchase_missing_payment_authorization_text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}
