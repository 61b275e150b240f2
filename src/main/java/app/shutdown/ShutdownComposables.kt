/*
 * Shows a screen that announces a shutdown date. ShutdownDialog builds a full-screen Scaffold with
 * an arrow button on top, an OK button at the bottom and ShutdownBanner as its body.
 * ShutdownBanner shows an image, a title and a text that holds the date, formatted for the device
 * locale. ShutdownDialog calls onLaunch once, when it first enters the composition. Both of its
 * buttons call onDismiss, so closing the dialog is left to the caller.
 */
package app.shutdown

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import app.compose.screenPadding
import app.theme.LocalColors
import app.theme.LocalTypography
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@Composable
fun ShutdownBanner(shutdownDate: LocalDate, modifier: Modifier) {
    // Read here because the remember block below may not make composable calls, and reading
    // LocalConfiguration.current is one.
    val configuration = LocalConfiguration.current
    // Turns the skeleton "MMMMdd" (full month name and two-digit day) into the pattern the chosen
    // locale prefers, so month and day appear in that locale's order and punctuation. When the
    // configuration holds no locale, the default locale is used.
    val shutdownDateText = remember {
        val locale = ConfigurationCompat.getLocales(configuration).get(0)
        mutableStateOf(
            DateTimeFormatter
                .ofPattern(DateFormat.getBestDateTimePattern(locale ?: Locale.getDefault(), "MMMMdd"))
                .format(shutdownDate)
        )
    }
    // verticalScroll lets the image and both texts scroll when they are taller than the space the
    // Scaffold leaves, as with a small screen or large fonts.
    Column(
        modifier = modifier
            .padding(vertical = 12.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative: its contentDescription is null, so it carries no text for
        // accessibility services.
        Image(
            modifier = Modifier.padding(vertical = 32.dp).clip(RoundedCornerShape(16.dp)),
            painter = painterResource(id = R.drawable.ic_forgot),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = R.string.shutdown_card_title),
            modifier = Modifier
                .fillMaxWidth(fraction = 1f),
            textAlign = TextAlign.Center,
            color = LocalColors.current.text.primary,
            style = LocalTypography.current.headline.large.regular.style,
        )
        // The formatted date fills the format argument of the shutdown text resource. This Text
        // sets no color, so it uses the surrounding content color.
        Text(
            text = stringResource(R.string.shutdown_card_text, shutdownDateText.value),
            modifier = Modifier.padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body.medium.regular.style,
        )
    }
}

@Composable
fun ShutdownDialog(
    shutdownDate: LocalDate,
    onLaunch: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    // The effect below is keyed on Unit and never restarts. Reading onLaunch through this updated
    // state makes it call the lambda from the latest recomposition, not the one captured first.
    val currentOnLaunch by rememberUpdatedState(onLaunch)
    // Runs once when the dialog enters the composition
    LaunchedEffect(Unit) {
        currentOnLaunch()
    }
    // The Scaffold background is transparent, so the color drawn by the modifier shows through.
    // The background is applied before screenPadding, so it also covers the area that modifier
    // takes.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColors.current.background.primary, RectangleShape)
            .screenPadding(),
        topBar = { LaunchButton(onDismiss, Modifier) },
        bottomBar = {
            TextButton(onClick = onDismiss) {
                // The label uses the platform's own OK string, so it follows the system language.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        backgroundColor = Color.Transparent,
    ) { paddingValues ->
        ShutdownBanner(shutdownDate, Modifier.padding(paddingValues))
    }
}

/**
 * Arrow icon button that calls onLaunch when clicked; the icon has no content description.
 */
@Composable
fun LaunchButton(onLaunch: () -> Unit, modifier: Modifier) {
    IconButton(
        onClick = onLaunch,
        modifier = modifier,
    ) {
        Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
    }
}
