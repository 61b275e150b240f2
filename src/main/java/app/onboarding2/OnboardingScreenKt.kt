/*
 * Builds a full-screen onboarding page in Jetpack Compose: a gradient background, a logo and
 * tagline, two outlined action buttons, a top-right Skip button and, on tall enough screens, a
 * bottom text button. OnboardingScreen owns the layout and reports its lifecycle to the caller.
 * When it enters composition it fires the start and page-display callbacks, and when it leaves it
 * passes the elapsed nanoseconds to the page-close and close callbacks. LogoHeader and
 * ActionButtons are stateless pieces placed in a scrolling column, and both the Skip and bottom
 * buttons call onFinishOnboarding.
 */
package app.onboarding2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import app.ui.compose.OutlinedIconButton

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onOpenCardAddProcess: () -> Unit,
    onOpenOfferList: () -> Unit,
    onFinishOnboarding: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The effect below is keyed on Unit and never restarts, so these wrappers let it call the
    // latest lambdas passed on recomposition rather than the ones captured at first composition.
    val updatedOnStart by rememberUpdatedState(newValue = onStart)
    val updatedOnClose by rememberUpdatedState(newValue = onClose)
    val updatedOnPageDisplay by rememberUpdatedState(newValue = onPageDisplay)
    val updatedOnPageClose by rememberUpdatedState(newValue = onPageClose)

    // Runs once per entry into composition and disposes once on leaving; onStart always fires
    // before onPageDisplay.
    DisposableEffect(Unit) {
        // nanoTime is monotonic, so end minus start is an elapsed duration rather than a clock
        // time; a screen shown for 2.5 seconds yields 2_500_000_000.
        val start = System.nanoTime()

        updatedOnStart()
        updatedOnPageDisplay()

        onDispose {
            val end = System.nanoTime()
            // Both callbacks receive the same duration, page-close first and then close.
            updatedOnPageClose(end - start)
            updatedOnClose(end - start)
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .drawBehind {
                val startColor = Color(0xFFFFB3C7)
                val endColor = Color(0xFFE1BBF1)

                // linearGradient with default offsets runs from the top-left to the bottom-right
                // of the drawn area.
                drawRect(brush = Brush.linearGradient(listOf(startColor, endColor)))
            },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            LogoHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                    ),
            )

            // The first button opens the card-adding flow and the second the offer list; onBack
            // and onNext are only the slots ActionButtons exposes.
            ActionButtons(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                onBack = onOpenCardAddProcess,
                onNext = onOpenOfferList,
            )
        }

        // Declared after the Column in the same box, so it draws over it, pinned to the top-right
        // corner.
        IconButton(
            modifier = Modifier.align(alignment = Alignment.TopEnd),
            onClick = onFinishOnboarding,
        ) {
            Text(
                text = "Skip",
                color = Color(0xFF132541),
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }

        // maxHeight is a Dp from BoxWithConstraints; value is the plain dp count, shadowing the
        // property for the check below.
        val maxHeight = maxHeight.value

        // The bottom button is only shown when there is enough vertical room
        if (maxHeight > 450) {
            // On a 400 dp tall box the button is left out, at 451 dp it appears, and exactly 450
            // dp still hides it.
            TextButton(
                modifier = Modifier
                    .padding(16.dp)
                    .align(alignment = Alignment.BottomCenter),
                onClick = onFinishOnboarding,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color(0xFF267A9C),
                ),
            ) {
                Text(
                    text = "Open account settings",
                )
            }
        }
    }
}

@Composable
fun LogoHeader(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the logo as decorative for accessibility, and the white
        // tint replaces the drawable's own colors.
        Image(
            painter = painterResource(id = R.drawable.logo_belnoza_by_klarna),
            contentDescription = null,
            modifier = Modifier,
            colorFilter = ColorFilter.tint(color = Color.White),
        )

        Text(
            text = stringResource(id = R.string.onboarding_everything_in_one_place),
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(color = Color.White),
        )
    }
}

@Composable
fun ActionButtons(
    onBack: () -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One color set is built here and shared by both buttons; the content color is also passed to
    // each button on its own.
    val buttonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = colorResource(id = R.color.color_background),
        contentColor = colorResource(id = R.color.color_on_background),
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedIconButton(
            textResId = R.string.no_cards_button_text,
            iconResId = R.drawable.ic_klarna_card_loyalty_20dp,
            onClick = onBack,
            modifier = Modifier,
            colors = buttonColors,
            contentColor = colorResource(id = R.color.color_on_background),
        )

        OutlinedIconButton(
            textResId = R.string.onboarding_explore_offers_cta,
            iconResId = R.drawable.ic_klarna_deals_20dp,
            onClick = onNext,
            modifier = Modifier,
            colors = buttonColors,
            contentColor = colorResource(id = R.color.color_on_background),
        )
    }
}
