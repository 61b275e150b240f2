/*
 * Builds a signup intro screen: a full-size background image with a transparent Scaffold over it,
 * whose body shows a hero illustration, the SignupBundle's title and description, a separator,
 * footer text and a sign-up button. pelreVexScreen is the entry point and passes the callbacks
 * down, so sign-up clicks reach onSignUpStart and the optional top-right icon button reaches
 * onSkip. The bundle's resource IDs are resolved into painters and strings during composition.
 */
package talsano

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.scaffold.Buttons
import app.theme.LocalTextTheme
import modifiers.screenModifier

/**
 * Box children stack in order, so content is painted over the fixed background image;
 * ContentScale.None keeps that image at its intrinsic size, centered, neither stretched nor
 * shrunk.
 */
@Composable
fun heroSection(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(2131231543),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.None
        )
        content()
    }
}

// Thin 1dp separator line
@Composable
fun loadingIndicator() {
    Box(
        modifier = Modifier
            .background(Color(0xFF5C5074))
            .fillMaxWidth()
            .height(1.dp)
    )
}

/**
 * Centers a fixed image above the bundle's title and description, 12dp apart, resolving both
 * string IDs here.
 */
@Composable
fun bundleTexts(bundle: SignupBundle) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(2131231516),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Inside
        )
        Text(
            text = stringResource(bundle.title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalTextTheme.current.headline.large.primary.strong
        )
        Text(
            text = stringResource(bundle.description),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalTextTheme.current.body.medium.primary.regular
        )
    }
}

/**
 * Full-width primary button with a fixed label; pelreVexContent wires onClick to onSignUpStart.
 */
@Composable
fun signupButton(
    onClick: () -> Unit
) {
    Buttons.primaryButton(
        text = stringResource(2131887357),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Muted text shown between the separator and the sign-up button.
 */
@Composable
fun footerText() {
    Text(
        text = stringResource(2131887354),
        modifier = Modifier.fillMaxWidth(),
        style = LocalTextTheme.current.body.medium.muted.regular
    )
}

/**
 * The caller's modifier comes first, so the 8dp padding sits inside any alignment the caller sets.
 */
@Composable
fun textButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        content = PelreVexSingletons.textLambda
    )
}

/**
 * Stacks hero, bundle texts, separator, footer and sign-up button top to bottom, 16dp apart.
 */
@Composable
fun pelreVexContent(
    onSignUpStart: () -> Unit,
    resourceBundle: SignupBundle,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the hero all height the other four items leave free, pushing them to
        // the bottom; Fit scales the illustration into that space, anchored to its bottom edge.
        Image(
            painter = painterResource(resourceBundle.heroIllustration),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .weight(1f),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Fit
        )
        bundleTexts(bundle = resourceBundle)
        loadingIndicator()
        footerText()
        signupButton(onClick = onSignUpStart)
    }
}

@Composable
fun pelreVexScreen(
    onSignUpStart: () -> Unit,
    onSkip: (() -> Unit)?,
    onLaunch: () -> Unit,
    resourceBundle: SignupBundle,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // by recomposition; rememberUpdatedState makes that run call the latest onLaunch passed.
    val currentOnLaunch by rememberUpdatedState(newValue = onLaunch)
    LaunchedEffect(key1 = Unit) {
        currentOnLaunch()
    }
    // The Scaffold is transparent so the background image stays visible behind it.
    heroSection(
        modifier = modifier.fillMaxSize(),
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize().screenModifier(),
                backgroundColor = Color.Transparent
            ) {
                // Applies the Scaffold's inner padding before the content.
                Box(modifier = Modifier.padding(it).fillMaxSize()) {
                    pelreVexContent(
                        onSignUpStart = onSignUpStart,
                        resourceBundle = resourceBundle,
                        modifier = Modifier.padding(20.dp)
                    )
                    // A null onSkip hides the button; otherwise it is drawn after the content, so
                    // it sits above it at the top-right corner.
                    if (onSkip != null) {
                        textButton(
                            onClick = onSkip,
                            modifier = Modifier.align(Alignment.TopEnd)
                        )
                    }
                }
            }
        }
    )
}
