/*
 * Builds a Compose onboarding screen: a full-size logo, a close icon in the top end corner, and a
 * footer with an illustration, a feature checklist, a register button and a consent line with a
 * login button. OnboardingScreen wraps its lifecycle callbacks in rememberUpdatedState, so its
 * single Unit-keyed DisposableEffect, which starts once on entering composition, still reaches the
 * newest lambdas. On entry it calls onStart, then onPageDisplay. On leaving it hands one start
 * timestamp to two ElapsedTimeEffect2 timers that report elapsed milliseconds to onPageClose, then
 * onClose. The layout nests OnboardingScreen, then FooterSection, which holds FeatureList and
 * ActionButtons, which holds PrimaryButton and ActionFlow.
 */
package onboarding3

import de.belnoza.belnoza.R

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    onRegister: () -> Unit,
    onLogin: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Without these State holders the effect, never restarted because of its Unit key, would keep
    // calling the lambdas from the first composition.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnClose = rememberUpdatedState(onClose)
    val currentOnPageDisplay = rememberUpdatedState(onPageDisplay)
    val currentOnPageClose = rememberUpdatedState(onPageClose)

    // Reports the display start and, once the screen leaves composition, how long it was shown.
    DisposableEffect(Unit) {
        // Both timers share this one timestamp, so both report the same duration; for example,
        // leaving composition 1.5 s later gives 1500 to each callback.
        val startNanos = System.nanoTime()
        currentOnStart.value()
        currentOnPageDisplay.value()
        // The timer gets the State and not the lambda, so it reads the callback current at dispose
        // time.
        val pageTimer = ElapsedTimeEffect2(startNanos, currentOnPageClose)
        val screenTimer = ElapsedTimeEffect2(startNanos, currentOnClose)
        onDispose {
            // Page close is reported before screen close, mirroring the start order of page
            // display after start.
            pageTimer.dispose()
            screenTimer.dispose()
        }
    }

    // Box draws its children in order, so the close button and footer are layered over the logo.
    Box(Modifier) {
        LogoImage()
        // Aligning TopEnd places the close icon in the upper corner on the end side.
        PaddedButton(
            onClick = onFinishOnboarding,
            modifier = Modifier.align(Alignment.TopEnd)
        )
        FooterSection(
            onRegister = onRegister,
            onLogin = onLogin
        )
    }
}

@Composable
private fun LogoImage() {
    // FillHeight scales the logo to the box height while TopStart anchors it to the top start
    // corner.
    Image(
        painter = painterResource(id = R.drawable.logo_withtext),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.TopStart,
        contentScale = ContentScale.FillHeight,
    )
}

@Composable
fun FooterSection(
    onRegister: () -> Unit,
    onLogin: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxSize()
    ) {
        // The unweighted ActionButtons are measured first, and weight(1f) gives this column all
        // the height left above them.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weights of 0.5 here and on FeatureList split the column's height evenly between the
            // picture and the list, and the tint recolors the drawable white.
            Image(
                painter = painterResource(id = R.drawable.philosopher),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .weight(0.5f)
                    .padding(vertical = 8.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(Color.White)
            )

            FeatureList(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(0.5f)
            )
        }

        ActionButtons(
            onRegister = onRegister,
            onLogin = onLogin
        )
    }
}

@Composable
fun FeatureList(modifier: Modifier) {
    // Each entry is a string resource id, and list order sets display order.
    val features = listOf(
        R.string.user_requirements,
        R.string.user_nootes,
        R.string.user_recent_chats,
    )
    val alignments = Alignment.CenterVertically
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // One row per id, holding a tinted check icon and the text 8 dp after it.
        features.forEach { feature ->
            Row(verticalAlignment = alignments) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = colorResource(id = R.color.check_tint)
                )
                Text(
                    text = stringResource(feature),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.White,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ActionFlow(
    onLogin: () -> Unit,
) {
    // FlowRow moves the login button to a new line when it no longer fits beside the consent text,
    // and centers each line.
    FlowRow(
        modifier = Modifier
            .padding(vertical = 16.dp, horizontal = 0.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            stringResource(R.string.user_consent),
            modifier = Modifier
                .padding(vertical = 16.dp, horizontal = 8.dp)
                .align(Alignment.CenterVertically),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        TextButton(
            onClick = onLogin,
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Text(text = stringResource(R.string.log_in))
        }
    }
}

@Composable
fun PrimaryButton(
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(Color(0xFF267A9C)),
    ) {
        Text(
            text = stringResource(R.string.create_account),
            color = MaterialTheme.colors.onPrimary,
        )
    }
}

@Composable
fun ActionButtons(
    onRegister: () -> Unit,
    onLogin: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The register button sits above the consent and login row.
        PrimaryButton(onClick = onRegister)
        ActionFlow(onLogin = onLogin)
    }
}

@Composable
fun PaddedButton(onClick: () -> Unit, modifier: Modifier) {
    // The 8 dp padding is added after the caller's modifier, so the caller's alignment is kept and
    // the icon is inset from the corner.
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        content = { Icon(Icons.Default.Close, contentDescription = null) }
    )
}
