/*
 * Builds a full-screen sign-up wall: a cropped background image fills a Box, and a transparent
 * Scaffold on top of it holds an optional close button followed by a column with a hero image, a
 * header, a divider, consent text and a sign-up button. The public overload runs onLaunch once
 * when the screen is first composed and passes the other callbacks down unchanged. The private
 * overload only supplies the background layer. The hero image, title and description come from the
 * ResourceBundle, while the other texts and images are fixed resources.
 */
package app.pelrevex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.LocalTypography
import app.scaffold.TextButton
import de.belnoza.belnoza.R

@Composable
fun PelreVexScreen(
    onSignUpStart: Function0<Unit>,
    onSecondaryAction: Function0<Unit>?,
    onLaunch: Function0<Unit>,
    resourceBundle: ResourceBundle,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the effect below call whichever onLaunch came with the latest
    // recomposition, without restarting the effect.
    val currentOnLaunch = (rememberUpdatedState(onLaunch))

    // Keyed on Unit, so the block runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        currentOnLaunch.value.invoke()
    })

    // This call goes to the private overload below, because only that one takes a content lambda.
    PelreVexScreen(
        modifier = modifier.fillMaxSize(),
        content = {
            Scaffold(
                modifier = Modifier.fillMaxSize().systemBarsPadding(),
                // Transparent so the background illustration stays visible.
                backgroundColor = Color.Transparent,
            ) { padding ->
                Column(modifier = Modifier.padding(padding)) {
                    // With a null callback no close button is drawn, and the content starts at the
                    // top of the padded column.
                    if (onSecondaryAction != null) {
                        PaddedButton(onClick = (onSecondaryAction))
                    }
                    PelreVexContent(
                        primaryAction = (onSignUpStart),
                        resourceBundle = (resourceBundle),
                    )
                }
            }
        },
    )
}

@Composable
private fun PelreVexScreen(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // A Box draws its children in order, so the background image is painted first and the content
    // is drawn over it.
    Box(
        modifier = (modifier.fillMaxSize()),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = (painterResource(id = R.drawable.illustration_sign_up_wall_background)),
            modifier = (Modifier.fillMaxSize()),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
        )

        content()
    }
}

@Composable
private fun PelreVexContent(
    primaryAction: Function0<Unit>,
    resourceBundle: ResourceBundle,
    modifier: Modifier = Modifier,
) {
    // spacedBy(16.dp) puts 16 dp between each pair of the five children.
    Column(modifier = (modifier.fillMaxSize()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // weight(1f) gives the hero image all height left after the other four items are measured,
        // so on short screens it shrinks first. Fit keeps its aspect ratio, and BottomCenter keeps
        // it against the header.
        Image(
            painter = (painterResource(id = (resourceBundle.heroIllustration))),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp).weight(1f),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Fit,
        )
        Header(resourceBundle = (resourceBundle))
        Divider()
        DataSharingConsent()
        SignUpButton(onClick = (primaryAction))
    }
}

@Composable
private fun Header(resourceBundle: ResourceBundle) {
    // Stacks the badge, title and description centred, 12 dp apart, and reads both texts from the
    // bundle's string IDs.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = (painterResource(id = R.drawable.illustration_klarna_badge)),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillWidth,
        )

        Text(
            modifier = (Modifier).fillMaxWidth(),
            text = (stringResource((resourceBundle.title))),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.textStyles.smTokens.headlineStyles.bold,
        )

        Text(
            modifier = (Modifier).fillMaxWidth(),
            style = LocalTypography.current.textStyles.smTokens.bodyStyles.regular,
            textAlign = TextAlign.Center,
            text = (stringResource((resourceBundle.description))),
        )
    }
}

@Composable
private fun SignUpButton(onClick: Function0<Unit>) {
    TextButton(
        text = (stringResource(R.string.sign_up_wall_sign_up_with_klarna)),
        onClick = (onClick),
        modifier = (Modifier).fillMaxWidth(),
    )
}

@Composable
private fun DataSharingConsent() {
    Text(
        modifier = (Modifier).fillMaxWidth(),
        style = LocalTypography.current.textStyles.mdTokens.compactBodyStyles.regular,
        text = (stringResource(R.string.sign_up_wall_data_sharing_consent)),
    )
}

@Composable
private fun Divider() {
    // A full-width spacer 1 dp high, filled with a fixed colour, draws the rule between the header
    // and the consent text.
    Spacer(
        modifier =
            (Modifier).background(color = Color(4284239988), shape = RectangleShape).fillMaxWidth().height(
                1.dp,
            ),
    )
}

@Composable
private fun PaddedButton(onClick: Function0<Unit>, modifier: Modifier = Modifier) {
    // Adds 8 dp of padding around the icon button and uses the shared close-icon lambda as its
    // content.
    IconButton(
        onClick = (onClick),
        modifier = (modifier.padding(8.dp)),
        content = (PelreVexSingletons.closeIcon),
    )
}
