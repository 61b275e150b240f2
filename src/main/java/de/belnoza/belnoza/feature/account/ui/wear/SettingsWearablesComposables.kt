/*
 * Builds the Compose UI of the wearables settings screen from a SettingsWearablesUiState.
 * SettingsTopBar wraps SettingsScreen in a Scaffold with an app bar once a state exists.
 * SettingsScreen lists four fixed header items, then one HintItem per hint and one DeviceItem per
 * device. Hint buttons and the device sync button call lambdas carried in the state, so their
 * clicks go back to whoever built that state. DeviceItem shows either a progress ring or a sync
 * button, never both.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.platform.LocalContext
import app.ui.util.resolveText
import app.ui.compose.AppBar
import de.belnoza.belnoza.R
import hint.HintState

/**
 * Items render in the order they are added, so hints always sit between the static header blocks
 * and the device cards.
 */
@Composable
fun SettingsScreen(state: SettingsWearablesUiState, modifier: Modifier = Modifier) {
    LazyColumn(modifier = modifier
        .fillMaxWidth()
        .padding(bottom = 16.dp)) {
        item { WearablesHeaderImage() }
        item { WearablesHeadline() }
        item { WearablesDescription() }
        item { HuaweiHealthSection() }
        // The hints (connect, permission, no watch) follow the four fixed items, ahead of the devices.
        items(state.hints) { hint ->
            HintItem(hint)
        }
        // Device cards come last; an empty list adds nothing after them.
        if (state.devices.isNotEmpty()) {
            items(state.devices) { item ->
                DeviceItem(item)
            }
        }
    }
}

/**
 * A null state yields an empty composition with no app bar. The Scaffold appears with the first
 * non-null state.
 */
@Composable
fun SettingsTopBar(state: SettingsWearablesUiState?, onBack: () -> Unit) {
    if (state != null)
        Scaffold(
            topBar = { AppBar(onBack) }
        ) { paddingValues ->
            SettingsScreen(
                state = state,
                modifier = Modifier
                    .padding(paddingValues)
            )
        }
}

/**
 * Draws a sync icon at 70% of the current content color's alpha. Taps go to onSyncAction.
 */
@Composable
fun SyncButton(onSyncAction: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(
        modifier = modifier,
        onClick = { onSyncAction.invoke() }
    ) {
        Icon(
            painterResource(id = R.drawable.ic_sync),
            contentDescription = stringResource(id = R.string.nav_add_card),
            tint = LocalContentColor.current.copy(alpha = 0.7f)
        )
    }
}

/**
 * Draws a bordered card whose parts are optional: title, body and each action show only when
 * non-null. A hint with all four null leaves an empty padded card.
 */
@Composable
fun HintItem(hint: HintState, modifier: Modifier = Modifier) {
    val resources = LocalContext.current.resources
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        border = BorderStroke(1.dp, colorResource(id = 2131099930)),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // ArgedString values are turned into text against the current context's resources at
            // composition time.
            hint.title?.let { Text(text = it.resolveText(resources), style = MaterialTheme.typography.subtitle1) }
            hint.body?.let { Text(text = it.resolveText(resources), style = MaterialTheme.typography.body2) }
            // Each action of the hint becomes a button that runs it.
            Row {
                // The negative action is placed before the positive one, so it sits to its left in
                // the row.
                hint.negativeAction?.let { TextButton(onClick = it.onClickAction) { Text(it.text.resolveText(resources)) } }
                hint.positiveAction?.let { TextButton(onClick = it.onClickAction) { Text(it.text.resolveText(resources)) } }
            }
        }
    }
}

@Composable
fun DeviceItem(device: SettingsWearablesUiState.WearableDevice, modifier: Modifier = Modifier) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        border = BorderStroke(1.dp, colorResource(id = 2131099930)),
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(vertical = 8.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_wearables),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically)
            )

            // weight(2f) lets the text column take the width left over after the image and
            // trailing control, pushing the control to the row's end.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(2f)
            ) {

                Text(
                    text = device.title,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    style = MaterialTheme.typography.body1,
                )
                // A null description skips the second line entirely instead of drawing an empty
                // Text.
                val description = device.description?.resolveText(LocalContext.current.resources)
                if (description != null) {
                    val contentColor = LocalContentColor.current
                    // medium emphasis, depending on theme and content color contrast
                    val alpha = if (MaterialTheme.colors.isLight) {
                        // For example, on a light theme with dark content (luminance 0.1) the else
                        // branch gives 0.60. Light content (luminance 0.9) gives 0.74.
                        if (contentColor.luminance() > 0.5f) {
                            0.74f
                        } else {
                            0.60f
                        }
                    } else {
                        if (contentColor.luminance() < 0.5f) {
                            0.74f
                        } else {
                            0.60f
                        }
                    }
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp, bottom = 8.dp)
                            .alpha(alpha),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )
                }
            }

            // Progress takes precedence: a device with both a progress value and a sync callback
            // shows only the ring. With both null, no trailing control is drawn.
            if (device.progressIndicatorValue != null) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 16.dp),
                    progress = device.progressIndicatorValue.toFloat() / 100
                )
            } else if (device.onSyncClicked != null) {
                Card(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 16.dp),
                    border = BorderStroke(1.dp, colorResource(id = 2131099930))
                ) {
                    // The button lives in its own bordered card so it gets the same outline as the
                    // row cards.
                    SyncButton(onSyncAction = device.onSyncClicked)
                }
            }
        }
    }
}
