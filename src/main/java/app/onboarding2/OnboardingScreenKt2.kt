/*
 * Shows one onboarding page: an image in the upper space, a logo, a centred line of text and a
 * button that calls onFinishOnboarding. On entering the composition it calls onStart and then
 * onPageDisplay, once each. On leaving, it measures the elapsed milliseconds and passes the same
 * value to onPageClose and then onClose. The callbacks are read through updated state, so the
 * one-time effect still calls whichever lambdas the latest recomposition supplied.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import java.util.concurrent.TimeUnit

@Composable
internal fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect is keyed on Unit and never restarts, so it would otherwise keep the lambdas from
    // the first composition. onFinishOnboarding needs no wrapper because Button receives it again
    // on every recomposition.
    val onStartState = rememberUpdatedState(onStart)
    val onCloseState = rememberUpdatedState(onClose)
    val onPageDisplayState = rememberUpdatedState(onPageDisplay)
    val onPageCloseState = rememberUpdatedState(onPageClose)

    // Reports the time the screen was shown once it leaves the composition.
    DisposableEffect(Unit) {
        // nanoTime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        val startTime = System.nanoTime()
        onStartState.value.invoke()
        onPageDisplayState.value.invoke()
        onDispose {
            // toMillis truncates: 2,500,000,000 ns gives 2500 ms, and anything under 1,000,000 ns
            // gives 0.
            val totalMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
            onPageCloseState.value.invoke(totalMillis)
            onCloseState.value.invoke(totalMillis)
        }
    }

    Box(
        modifier = modifier
            .padding(
                horizontal = 16.dp
            )
            .fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weight makes this box take only the height left after the logo, the text and the
            // padded button are measured, so the image shrinks on short screens.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.onboarding_3),
                    contentDescription = null,
                    modifier = Modifier.aspectRatio(1.07f),
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_belnoza_by_klarna),
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 16.dp),
                )

                Text(
                    text = stringResource(id = R.string.onboarding_simplify_your_wallet),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
            }

            Button(
                onClick = onFinishOnboarding,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 128.dp, bottom = 32.dp),
            ) {
                Text(text = stringResource(id = R.string.onboarding_get_started))
            }
        }
    }
}
