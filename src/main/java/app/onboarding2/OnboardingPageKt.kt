/*
 * Builds a Compose onboarding screen: a full-size background image with a foreground column
 * holding a tinted logo, three feature lines with check icons, and a register button plus login
 * prompt at the bottom. OnboardingScreen is the entry point; it passes the register and login
 * callbacks unchanged through OnboardingContent and OnboardingActions to PrimaryButton and
 * LoginPrompt. It also reports its lifetime: on entering composition it calls the start and
 * page-display callbacks, and on leaving it gives both close callbacks the elapsed nanoseconds.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

/**
 * Image clips to its bounds, so with FillHeight and TopStart the picture fills the height, stays
 * pinned to the left edge, and any excess width is cut off on the right.
 */
@Composable
fun OnboardingIllustration() {
    Image(
        painter = painterResource(R.drawable.illustration_onboarding4_background),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.TopStart,
        contentScale = ContentScale.FillHeight
    )
}

/**
 * Register button first, login prompt beneath it; the bottom padding keeps both clear of the
 * screen edge.
 */
@Composable
fun OnboardingActions(
    onRegister: () -> Unit,
    onLogin: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(onRegister)
        LoginPrompt(onLogin)
    }
}

@Composable
fun FeatureList(modifier: Modifier = Modifier) {
    // List order sets row order on screen; adding a string id adds one more icon-and-text row.
    val features = listOf(
        R.string.onboarding_manage_cards,
        R.string.onboarding_explore_offers,
        R.string.onboarding_join_us
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        features.forEach { feature ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(R.drawable.ic_klarna_done_20dp),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = colorResource(R.color.bui_data_mono_highlighted_value_default)
                )
                Text(
                    text = stringResource(feature),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

/**
 * FlowRow lets the login button wrap below the question when the width can't hold both side by
 * side.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginPrompt(onLogin: () -> Unit) {
    FlowRow(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.account_already_have_question),
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .align(Alignment.CenterVertically),
            color = Color.LightGray,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        TextButton(
            onClick = onLogin,
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Text(text = stringResource(R.string.account_login))
        }
    }
}

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onRegister: () -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The effect is keyed on Unit and starts only once, so these holders let it call the latest
    // lambdas from later recompositions instead of the ones captured first.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)

    // Runs the display callbacks once when shown and the close callbacks when disposed
    DisposableEffect(Unit) {
        // Taken inside the effect, so timing starts when the effect runs after the first
        // composition.
        val startTime = System.nanoTime()
        // Start is reported before page display, and on dispose page close comes before close.
        currentOnStart()
        currentOnPageDisplay()
        onDispose {
            // nanoTime is monotonic, so wall-clock changes don't skew this; started at
            // 1_000_000_000 and disposed at 3_500_000_000 gives 2_500_000_000 ns, i.e. 2.5 s,
            // passed to both callbacks.
            val duration = System.nanoTime() - startTime
            currentOnPageClose(duration)
            currentOnClose(duration)
        }
    }

    // Box stacks children in call order, so the content is drawn over the illustration.
    Box(modifier = modifier) {
        OnboardingIllustration()
        OnboardingContent(onRegister, onLogin)
    }
}

@Composable
fun OnboardingContent(onRegister: () -> Unit, onLogin: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxSize()
    ) {
        // weight(1f) gives this column all height left after OnboardingActions is measured,
        // pushing the actions to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo and feature list each take weight 0.5f, splitting the upper area evenly; a
            // 600dp area gives each 300dp, with the logo at 40% of the width.
            Image(
                painter = painterResource(R.drawable.logo_belnoza_by_klarna),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .weight(0.5f)
                    .padding(vertical = 8.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(Color.LightGray)
            )
            FeatureList(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(0.5f)
            )
        }
        OnboardingActions(onRegister, onLogin)
    }
}

@Composable
fun PrimaryButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C))
    ) {
        Text(text = stringResource(R.string.account_register))
    }
}
