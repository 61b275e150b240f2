/*
 * Builds the onboarding registration screen: a logo at the top left and, pinned to the bottom, a
 * white panel. A fading strip tops the panel, which holds an optional header graphic, the
 * registration buttons and a login prompt. OnboardingScreen attaches a one-time disposable effect
 * built from the latest start, close and page callbacks, so the screen's lifetime can be reported.
 * RegistrationButtons launches the registration activity for the chosen method and calls the
 * finish callback only when that activity reports success with an auth method. The header graphic
 * is skipped on short screens.
 */
package onboarding3

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding14.RegisterFeatureAvailability as Availability
import auth.AuthMethod
import app.ui.compose.OutlinedIconButton
import auth.AuthSource
import de.belnoza.belnoza.R

@Composable
private fun LogoImage() {
    // A width-to-height ratio of 1.07 means the logo's height follows from whatever width the
    // layout gives it.
    Image(
        modifier = Modifier.aspectRatio(1.07f),
        painter = painterResource(id = R.drawable.navigation_toolbar_logo),
        contentDescription = null
    )
}

@Composable
fun GradientBackground() {
    // Fades from transparent at the top to white at the bottom, so whatever lies behind blends
    // into the white panel placed directly below the strip.
    val startColor = Color.Transparent
    val endColor = colorResource(id = R.color.white)

    Spacer(
        Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        startColor,
                        endColor
                    )
                )
            )
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginPrompt(onLogin: () -> Unit) {
    // FlowRow lets the login button drop to a second line when the text and button don't fit side
    // by side; both stay centred.
    FlowRow(
        modifier = Modifier.padding(
            vertical = 16.dp
        ),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(id = R.string.registration_login_prompt),
            modifier = Modifier
                .padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                )
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(
            onClick = onLogin,
            content = { Text(text = stringResource(id = R.string.log_in)) },
            modifier = Modifier.align(Alignment.CenterVertically)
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
    onLogin: () -> Unit,
    registerFeatureAvailability: Availability,
    modifier: Modifier = Modifier,
) {
    // Each State holds the newest lambda passed on recomposition, while the State objects keep
    // their identity, so the remember keys below don't change and the effect object is built once.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnClose = rememberUpdatedState(onClose)
    val currentOnPageDisplay = rememberUpdatedState(onPageDisplay)
    val currentOnPageClose = rememberUpdatedState(onPageClose)
    val effect = remember(currentOnStart, currentOnPageDisplay, currentOnPageClose, currentOnClose) {
        OnboardingDisposableEffect(
            currentOnStart,
            currentOnPageDisplay,
            currentOnPageClose,
            currentOnClose
        )
    }
    // Keyed on Unit, the effect starts once when the screen enters composition and is disposed
    // only when it leaves, not on recomposition.
    DisposableEffect(Unit, effect())

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize()
    ) {
        LogoImage()

        // Fills the whole screen so BottomCenter pins the panel to the bottom edge; it is drawn
        // after the logo, so it covers the logo where they overlap.
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier.fillMaxSize()
        ) {
            Column {
                GradientBackground()

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.white))
                ) {
                    HeaderImage()

                    // Onboarding finishes here only through a successful registration result.
                    RegistrationButtons(
                        onFinished = onFinishOnboarding,
                        registerFeatureAvailability = registerFeatureAvailability
                    )

                    LoginPrompt(onLogin)
                }
            }
        }
    }
}

@Composable
internal fun RegistrationButtons(
    onFinished: () -> Unit,
    registerFeatureAvailability: Availability
) {
    // register callback to handle result
    val activityLauncher = rememberLauncherForActivityResult(AccountRegistrationContract()) {
        // A cancelled or failed registration, or one without an auth method, leaves the user on
        // this screen.
        if (it.isSuccess() && it.authMethod != null) {
            onFinished()
        }
    }

    Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
        // The Klarna and Google buttons depend on the availability flags; the email button below
        // is always shown.
        if (registerFeatureAvailability.isKlarnaRegisterAvailable) {
            OutlinedIconButton(
                textResId = R.string.lbl_register_klarna,
                iconResId = R.drawable.ic_klarna_online_blue,
                onClick = {
                    activityLauncher.launch(AuthMethod.Klarna(AuthSource.ONBOARDING, false))
                },
                colors = androidx.compose.material.ButtonDefaults.outlinedButtonColors(),
                contentColor = colorResource(id = R.color.klarna_button_border)
            )
        }
        if (registerFeatureAvailability.isGoogleRegisterAvailable) {
            // The spacer's height comes from its top padding, giving 16 dp above the button; it is
            // drawn whenever the Google button is, whether or not Klarna is shown.
            Spacer(modifier = Modifier.padding(top = 16.dp))
            OutlinedIconButton(
                textResId = R.string.lbl_register_google,
                iconResId = R.drawable.ic_google,
                onClick = {
                    activityLauncher.launch(AuthMethod.Google(AuthSource.ONBOARDING))
                }
            )
        }

        Spacer(modifier = Modifier.padding(top = 16.dp))
        OutlinedIconButton(
            textResId = R.string.lbl_register_email_short,
            iconResId = R.drawable.ic_email,
            onClick = {
                activityLauncher.launch(AuthMethod.Email(AuthSource.ONBOARDING))
            }
        )
    }
}

@Composable
fun HeaderImage() {
    // On a screen 400 dp tall nothing is drawn, so the panel loses both the image and its 64 dp of
    // vertical padding; at 480 dp and above the image is shown.
    if (LocalConfiguration.current.screenHeightDp >= 480) {
        Image(
            painter = painterResource(id = R.drawable.registration_graphic),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .padding(vertical = 32.dp)
        )
    }
}
