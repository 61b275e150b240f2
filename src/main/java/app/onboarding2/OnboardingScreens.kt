/*
 * Builds a full-screen onboarding layout with Jetpack Compose: a background image fills the
 * screen, a close button sits in the top-end corner, and a foreground column shows a tinted logo,
 * a checkmarked list of three features, and sign-up and login actions. OnboardingScreen is the
 * entry point and stacks these layers in a Box. It passes the register and login callbacks down
 * through OnboardingContent and AccountActions to the buttons. It also wraps the visit in one
 * effect that fires the start and page-display callbacks on entry, and both close callbacks with
 * the elapsed nanoseconds on exit.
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
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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

@Composable
fun OnboardingPreview() {
    // FillHeight scales the image to the screen height while keeping its aspect ratio. With
    // TopStart alignment the start edge stays anchored, so any extra width is clipped on the end
    // side.
    Image(
        painterResource(R.drawable.illustration_onboarding4_background),
        null,
        Modifier.fillMaxSize(),
        Alignment.TopStart,
        ContentScale.FillHeight
    )
}

@Composable
fun AccountActions(onRegister: () -> Unit, onLogin: () -> Unit) {
    // The bottom padding keeps the login prompt off the lower screen edge.
    val modifier = Modifier.fillMaxWidth(1.0f).padding(bottom = 16.dp)
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        OnboardingLinkButton(onRegister)
        LoginPrompt(onLogin)
    }
}

@Composable
fun FilledActionButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier, which carries the corner alignment, comes first. The 8dp padding is
    // therefore applied inside the aligned slot.
    IconButton(onClick, modifier.padding(8.dp), content = AuthButtonLambdas2.closeIconLambda)
}

@Composable
fun FeatureList(modifier: Modifier = Modifier) {
    // The order of this list is the display order. Every entry gets the same check icon and text
    // styling.
    val features = listOf(R.string.onboarding_manage_cards, R.string.onboarding_explore_offers, R.string.onboarding_join_us)
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (textRes in features) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painterResource(R.drawable.ic_klarna_done_20dp),
                    null,
                    Modifier,
                    colorResource(R.color.bui_data_mono_highlighted_value_default)
                )
                Text(
                    stringResource(textRes),
                    Modifier.padding(start = 8.dp),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginPrompt(onLogin: () -> Unit) {
    val modifier = Modifier.padding(vertical = 16.dp)
    // FlowRow lets the login button wrap below the question when the width cannot fit both.
    // Aligning each child to CenterVertically keeps them centred within a shared line.
    FlowRow(modifier, horizontalArrangement = Arrangement.Center) {
        Text(
            stringResource(R.string.account_already_have_question),
            Modifier.padding(horizontal = 8.dp, vertical = 16.dp).align(Alignment.CenterVertically),
            color = Color.LightGray,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        TextButton(
            onLogin,
            Modifier.align(Alignment.CenterVertically),
            content = AuthButtonLambdas2.logInTextButtonLambda
        )
    }
}

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    onRegister: () -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These wrappers let the effect, which is keyed on Unit, call the latest callbacks after
    // recomposition. Without them it would run stale lambdas, and re-keying the effect would
    // instead restart the timer and re-fire the entry events.
    val startState = rememberUpdatedState(onStart)
    val closeState = rememberUpdatedState(onClose)
    val pageDisplayState = rememberUpdatedState(onPageDisplay)
    val pageCloseState = rememberUpdatedState(onPageClose)
    // Reports entering the screen and, on leaving, the time spent on it.
    DisposableEffect(Unit) {
        // nanoTime is monotonic, so wall-clock changes do not skew the result. Leaving after 2.5
        // seconds passes 2_500_000_000 to both close callbacks.
        val entryTimestamp = System.nanoTime()
        startState.value()
        pageDisplayState.value()
        // Runs when the screen leaves composition. The page close is reported before the overall
        // close, both with the same duration.
        onDispose {
            val duration = System.nanoTime() - entryTimestamp
            pageCloseState.value(duration)
            closeState.value(duration)
        }
    }
    // Box draws its children in order: the background at the bottom, then the close button, then
    // the full-size content column on top.
    Box(modifier) {
        OnboardingPreview()
        FilledActionButton(onFinishOnboarding, Modifier.align(Alignment.TopEnd))
        OnboardingContent(onRegister, onLogin)
    }
}

@Composable
fun OnboardingContent(onRegister: () -> Unit, onLogin: () -> Unit) {
    val modifier = Modifier.padding(horizontal = 16.dp)
    val columnMod = modifier.fillMaxSize()
    Column(columnMod) {
        // Weight 1 gives this column all the height left after AccountActions is measured, so the
        // actions stay pinned to the bottom.
        val fillWidth = Modifier.weight(1.0f).fillMaxSize()
        Column(fillWidth, horizontalAlignment = Alignment.CenterHorizontally) {
            // The two 0.5 weights split that leftover height evenly between the logo and the
            // feature list. The logo takes 40% of the width.
            val spaceContainer = Modifier.fillMaxWidth(0.4f).weight(0.5f).padding(vertical = 8.dp)
            val painter = painterResource(R.drawable.logo_belnoza_by_klarna)
            Image(
                painter,
                null,
                spaceContainer,
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(Color.LightGray)
            )
            FeatureList(Modifier.align(Alignment.CenterHorizontally).weight(0.5f))
        }
        AccountActions(onRegister, onLogin)
    }
}

@Composable
fun OnboardingLinkButton(onClick: () -> Unit) {
    Button(
        onClick,
        Modifier.fillMaxWidth(1.0f),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C)),
        content = AuthButtonLambdas2.signUpButtonLambda
    )
}
