/*
 * Builds the onboarding page as Compose UI: a top image, a fading gradient, and a solid panel
 * holding the logo, the sign up buttons and a login prompt. OnboardingContent nests these pieces
 * and, through a DisposableEffect, fires the start and page display callbacks once on entry. On
 * leaving, it hands the start time and the close callbacks to DualDisposeTimer. SignUpButtons
 * shares one registration launcher among its buttons and calls onFinishOnboarding only when a
 * registration comes back successful.
 */
package app.onboarding2

import auth.AuthSource
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.LoginMethod
import app.ui.compose.outlinedChevronButton
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract
import de.belnoza.ui.main.onboarding.OnboardingScreen2

/**
 * Logo shown above the sign up options; hidden on screens lower than 480dp.
 */
@Composable
fun StockardLogo() {
    // The check is inclusive, so a height of exactly 480dp still shows the logo, sized to 40% of
    // the available width.
    if (LocalConfiguration.current.screenHeightDp.dp >= 480.dp) {
        Image(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.4f)
                .padding(vertical = 32.dp),
            painter = painterResource(R.drawable.logo_belnoza_by_klarna),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }
}


/**
 * Gradient from transparent to the background colour above the content area.
 */
@Composable
fun BackgroundFill() {
    // Sits directly above the solid panel, so its bottom colour matches the panel and the image
    // behind appears to fade into it over 64dp.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        colorResource(R.color.color_background)
                    )
                )
            )
    )
}


/**
 * Shows the onboarding image with height derived from width by the ratio, e.g. 1070px wide gives
 * 1000px tall.
 */
@Composable
fun OnboardingImage() {
    Image(
        painter = painterResource(R.drawable.onboarding_3),
        contentDescription = null,
        modifier = Modifier.aspectRatio(1.07f)
    )
}


/**
 * Content of the onboarding screen: the image, the sign up options and the login option.
 * Reports the display of the page when it enters and the time it was shown when it leaves.
 */
@Composable
fun OnboardingContent(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: () -> Unit,
    onPageClose: (Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    onLogin: () -> Unit,
    registerFeatureAvailability: OnboardingScreen2.Onboarding14.RegisterFeatureAvailability,
    modifier: Modifier = Modifier.Companion
) {
    // These states let the once-only effect below call the latest lambdas instead of the ones
    // captured on first composition.
    val onStartState = rememberUpdatedState(onStart)
    val onCloseState = rememberUpdatedState(onClose)

    val onPageDisplayState = rememberUpdatedState(onPageDisplay)
    val onPageCloseState = rememberUpdatedState(onPageClose)

    // The Unit key means the effect runs once per entry into composition; recompositions neither
    // repeat the callbacks nor restart the timing.
    DisposableEffect(Unit) {
        // nanoTime is monotonic, and it is read before the callbacks so their run time is counted.
        val startTime = System.nanoTime()

        // onStart is called before onPageDisplay.
        onStartState.value()
        onPageDisplayState.value()

        // The returned object is the effect's result, so its dispose runs when this content leaves
        // composition; it gets the start time and both close-callback states.
        DualDisposeTimer(startTime, onPageCloseState, onCloseState)
    }
    // Both children start at the top; the inner full-size Box is drawn over the image and pins the
    // panel to the bottom.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        OnboardingImage()
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier.Companion
            ) {
                BackgroundFill()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.color_background), RectangleShape),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    StockardLogo()
                    SignUpButtons(onFinishOnboarding = onFinishOnboarding,
                        registerFeatureAvailability = registerFeatureAvailability)
                    AlreadyHaveAccount(onLogin = onLogin)
                }
            }
        }
    }

}


/**
 * Holds only the companion's lambda, which is created once when the companion is initialised
 * rather than on each recomposition.
 */
private sealed interface LogInButtonLambdas {

    companion object {

        /**
         * Reads the string resource and theme colour when composed inside the TextButton's row.
         */
        val logInTextButtonContentLambda: @Composable RowScope.() -> Unit = {
            Text(
                modifier = Modifier.Companion,
                text = stringResource(R.string.account_already_have),
                color = MaterialTheme.colorScheme.primary
            )
        }

    }
}

/**
 * Pairs the question text with a text button, both vertically centred in the row; onLogin is
 * passed straight through as the click handler.
 */
@Composable
fun AlreadyHaveAccount(
    onLogin: () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            vertical = 16.dp
        ),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.account_already_have_question),
            modifier = Modifier
                .padding(
                    vertical = 16.dp,
                    horizontal = 8.dp
                )
                .align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(
            onClick = onLogin,
            content = LogInButtonLambdas.logInTextButtonContentLambda,
            modifier = Modifier.align(
                alignment = Alignment.CenterVertically
            )
        )
    }
}


/**
 * Sign up options; a successful registration finishes the onboarding.
 */
@Composable
fun SignUpButtons(
    onFinishOnboarding: () -> Unit,
    registerFeatureAvailability: OnboardingScreen2.Onboarding14.RegisterFeatureAvailability
) {
    val contract = AccountRegisterContract()
    // One launcher serves every button below; the flow finishes only if the result is successful
    // and names an auth method, otherwise the user stays on the page.
    val startFlow = rememberLauncherForActivityResult(contract) {
        if (it.success && it.authMethod != null) {
            onFinishOnboarding()
        }
    }
    Column(
        Modifier.padding(16.dp)
    ) {

        // Each availability flag decides whether its button appears at all; this is the only
        // button given explicit colors, taken from the material ButtonDefaults rather than
        // material3's.
        if (registerFeatureAvailability.isKlarnaRegisterAvailable) {
            outlinedChevronButton(
                label = R.string.auth_sign_up_with_klarna,
                icon = R.drawable.klarna_logo,
                onClick = { startFlow.launch(LoginMethod.Klarna(AuthSource.ONBOARDING)) },
                colors = androidx.compose.material.ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.color_on_primary))
            )
        }

        // The 16dp gap sits inside this check, so it appears only together with this button.
        if (registerFeatureAvailability.isGoogleRegisterAvailable) {
            Spacer(
                modifier = Modifier
                    .padding(top = 16.dp)
            )

            outlinedChevronButton(label = R.string.auth_sign_up_with_google,
                icon = R.drawable.ic_belnoza_google_24dp,
                onClick = { startFlow.launch(LoginMethod.Google(AuthSource.ONBOARDING)) })
        }

        Spacer(
            modifier = Modifier
                .padding(top = 16.dp)
        )

        // The email option has no availability check, so it is shown in every case; like the
        // others, it launches with the onboarding auth source.
        outlinedChevronButton(label = R.string.auth_sign_up_with_email,
            icon = R.drawable.ic_klarna_envelope_20dp,
            onClick = { startFlow.launch(LoginMethod.Email(AuthSource.ONBOARDING)) })


    }
}
