/*
 * Builds a Compose onboarding screen with a full-size background image, a close icon at the top
 * end, a centered logo above a checkmarked feature list, and a full-width continue button.
 * OnboardingLayout composes the other two composables, and both of its buttons call
 * onFinishOnboarding. A DisposableEffect calls the start and page-display callbacks when the
 * layout enters composition. When it leaves, the effect passes the elapsed milliseconds to the
 * page-close and close callbacks.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import java.util.concurrent.TimeUnit

@Composable
fun OnboardingNextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 8dp padding is chained after the caller's modifier, so it is applied inside whatever
    // size or alignment the caller set.
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) },
    )
}

@Composable
fun OnboardingFeatureList(
    modifier: Modifier = Modifier,
) {
    // String resource ids shown one per row, in list order.
    val features = listOf(
        R.string.onboarding_manage_cards,
        R.string.onboarding_explore_offers,
        R.string.onboarding_join_us,
    )

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        features.forEach { featureText ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each row uses the same checkmark drawable, tinted from a color resource.
                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.ic_klarna_done_20dp),
                    tint = colorResource(R.color.bui_data_mono_highlighted_value_default),
                    contentDescription = null
                )

                Text(
                    text = stringResource(featureText),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body1,
                    color = Color.White
                )
            }
        }
    }
}

@Composable
fun OnboardingLayout(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect below runs only once, so it reads these State wrappers to call the newest lambdas
    // from later recompositions rather than the ones captured on first composition.
    val onStartInCompose by rememberUpdatedState(onStart)
    val onCloseInCompose by rememberUpdatedState(onClose)
    val onPageDisplayInCompose by rememberUpdatedState(onPageDisplay)
    val onPageCloseInCompose by rememberUpdatedState(onPageClose)

    // Keyed on Unit, the effect is not restarted by recomposition. It runs once per entry into
    // composition and disposes once when the layout leaves.
    DisposableEffect(Unit) {
        // Holds a System.nanoTime reading, which is monotonic and unaffected by wall-clock
        // changes.
        val pageStartMs = System.nanoTime()
        onStartInCompose()
        onPageDisplayInCompose()
        onDispose {
            // Example: a nanoTime difference of 1_500_999_999 is truncated by toMillis to 1500.
            val durationMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - pageStartMs)
            // Both callbacks get the same duration, with the page-close callback called before the
            // close callback.
            onPageCloseInCompose(durationMs)
            onCloseInCompose(durationMs)
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.illustration_onboarding4_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.Fit,
        )
        OnboardingNextButton(
            onClick = onFinishOnboarding,
            modifier = Modifier.align(Alignment.TopEnd),
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp).fillMaxSize()) {
            // weight(1f) gives this column all height left after the button. The two 0.5f weights
            // inside then split that height evenly between the logo and the list.
            Column(
                modifier = Modifier.weight(1f).fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The logo takes 40% of the column width and is tinted white.
                Image(
                    painter = painterResource(R.drawable.logo_belnoza_by_klarna),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(0.4f).weight(0.5f).padding(vertical = 8.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.White),
                )
                OnboardingFeatureList(
                    modifier = Modifier.align(Alignment.CenterHorizontally).weight(0.5f),
                )
            }
            // The bottom padding follows fillMaxWidth, so it lifts the button 32dp above the
            // bottom edge without narrowing it.
            Button(
                onClick = onFinishOnboarding,
                modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C)),
            ) {
                Text(text = stringResource(R.string.onboarding_button_continue))
            }
        }
    }
}
