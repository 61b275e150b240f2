/*
 * Lays out a full-screen onboarding page with an image, a logo, centered text and a start button.
 * Alongside the layout it runs one DisposableEffect built by TimingEffectFactory. The start,
 * close, page-display and page-close callbacks reach that effect only through rememberUpdatedState
 * wrappers, so an effect started once still calls the newest ones. The finish callback bypasses
 * the effect and goes straight to the button.
 */
package onboarding3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.R
import de.belnoza.ui.main.onboarding.OnboardingCallbacks.OnCloseAction
import de.belnoza.ui.main.onboarding.OnboardingCallbacks.OnFinishOnboardingAction
import de.belnoza.ui.main.onboarding.OnboardingCallbacks.OnPageCloseAction
import de.belnoza.ui.main.onboarding.OnboardingCallbacks.OnPageDisplayAction
import de.belnoza.ui.main.onboarding.OnboardingCallbacks.OnStartAction

@Composable
fun OnboardingContent(
    onStart: OnStartAction,
    onClose: OnCloseAction,
    onPageDisplay: OnPageDisplayAction,
    onPageClose: OnPageCloseAction,
    onFinishOnboarding: OnFinishOnboardingAction,
    modifier: Modifier = Modifier,
) {
    // The effect is only started once, so it reads the latest callbacks through these states
    val onStartState = rememberUpdatedState(onStart)
    val onCloseState = rememberUpdatedState(onClose)
    val onPageDisplayState = rememberUpdatedState(onPageDisplay)
    val onPageCloseState = rememberUpdatedState(onPageClose)
    // The remember keys are the State objects, which rememberUpdatedState keeps the same across
    // recompositions, so the factory result is built once while this content stays in composition.
    val effect: DisposableEffectScope.() -> DisposableEffectResult = remember(onStartState, onPageDisplayState, onPageCloseState, onCloseState) {
        TimingEffectFactory(
            onStart = onStartState,
            onPageDisplay = onPageDisplayState,
            onPageClose = onPageCloseState,
            onClose = onCloseState,
        )
    }
    // Keying on Unit runs the effect once on entering composition and disposes it only on leaving,
    // so changed callbacks never restart it.
    DisposableEffect(Unit, effect)
    // Padding comes before fillMaxSize, so the content is inset by 16dp on each side within the
    // full screen.
    Box(contentAlignment = Alignment.TopStart, modifier = modifier
        .padding(horizontal = 16.dp)
        .fillMaxSize()) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
            .fillMaxSize(1f)) {
            // weight(1f, true) gives this box all height left after the logo column and the
            // button, so the image shrinks on short screens instead of pushing the button off.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier
                .weight(1f, true)) {
                // With matchHeightConstraintsFirst false, the size is derived from the available
                // width first; for example, 321dp wide gives about 300dp tall.
                Image(painter = painterResource(id = R.drawable.ic_onboarding_image), contentDescription = null, modifier = Modifier
                    .aspectRatio(1.07f, false))
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier) {
                Image(painter = painterResource(id = R.drawable.ic_onboarding_logo), contentDescription = null, modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp))
                val typography: Typography = MaterialTheme.typography
                val textStyle: TextStyle = typography.body1
                val label: String = stringResource(id = R.string.doxnews_more_doxnews)
                Text(text = label, modifier = Modifier, textAlign = TextAlign.Center, style = textStyle)
            }
            // onFinishOnboarding is used directly as onClick and is not routed through the effect;
            // the 128dp top padding sets the gap below the text.
            Button(onClick = onFinishOnboarding, modifier = Modifier
                .fillMaxWidth()
                .padding(top = 128.dp, bottom = 32.dp), content = {
                Text(text = stringResource(id = R.string.onboarding_start))
            })
        }
    }
}
