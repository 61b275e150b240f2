/*
 * Provides the composable pieces of the card assistant settings screen. The enable row and the
 * notification step read SelveVioState, the two permission cards share one warning hint, and
 * HintCardContent draws a single step from its card state. Callbacks are passed in from outside,
 * so these pieces hold no state of their own and change only when a new state or card is supplied.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.asset.LocalizedText
import app.fenvevel.AssistantCardState
import app.hint.HintState
import app.hint.HintStyle
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

/**
 * The assistant switch with the header text that tells whether it is on and complete.
 */
@Composable
internal fun EnableAssistantItem(
    onEnabledChanged: (Boolean) -> Unit,
    state: SelveVioState,
) {
    // Header texts on the left and the switch on the right, vertically centred.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 makes the texts take all width the switch leaves, keeping the switch at the
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(R.string.settings_card_assistant), style = MaterialTheme.typography.subtitle1)
            // The second line comes from the state, so it changes with whether the assistant is on
            // and complete.
            Text(text = stringResource(state.header.textRes), style = MaterialTheme.typography.body2)
        }
        // The switch only reports the wanted value; it shows the new position once a state with
        // the changed header.enabled is supplied.
        Switch(checked = state.header.enabled, onCheckedChange = onEnabledChanged)
    }
}

/**
 * Shown when notification permission is missing; the title is fixed.
 */
@Composable
internal fun MissingNotificationPermissionCard() {
    WarningHint(R.string.settings_card_assistant_missing_notification_permission_card_title)
}

/**
 * Shown when location permission is missing; the title is fixed.
 */
@Composable
internal fun MissingLocationPermissionCard() {
    WarningHint(R.string.settings_card_assistant_missing_location_permission_card_title)
}

/**
 * Warning-style hint with a fixed resource title, inset like the disclosure text.
 */
@Composable
private fun WarningHint(title: Int) {
    // factory creates the HintView once, and update sets the warning style and the given title on
    // it each time it runs.
    AndroidView(
        factory = { HintView(it) },
        update = {
            it.setState(HintState(hintStyle = HintStyle.warningStyle, title = LocalizedText.ResourceText(title)))
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    )
}

/**
 * The notification step; drawn only while it is visible.
 */
@Composable
internal fun AccountHintItem(
    state: SelveVioState,
) {
    // Nothing is drawn when visibility is null or when its visible flag is false.
    val visibility = state.visibility
    if (visibility != null && visibility.visible) {
        // The step's click handler and enabled flag are passed beside the model built from it.
        HintCard(
            item = visibility.step.toHintModel(),
            onClick = visibility.step.onClick,
            enabled = visibility.step.enabled,
        )
    }
}

/**
 * Separates the notification part from the location steps.
 */
@Composable
internal fun StepsHeader() {
    // A plain divider line between the notification part and the location steps.
    Divider()
}

@Composable
internal fun AssistantTitle() {
    Text(text = stringResource(R.string.card_assistant_title))
}

@Composable
internal fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // contentDescription is null, so accessibility services get no label for this icon.
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}

@Composable
internal fun HelpButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // contentDescription is null here too, so the info icon has no spoken label.
        Icon(imageVector = Icons.Filled.Info, contentDescription = null)
    }
}

/**
 * Icon, title and optional description in the card's foreground colour, with an arrow for
 * clickable steps.
 */
@Composable
internal fun HintCardContent(item: AssistantCardState) {
    // Converted once and used as the tint of the icon, the title, the description and the arrow.
    val foreground = Color(item.foregroundColor)
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 on the following column pushes the optional arrow to the row's end.
        Icon(painter = painterResource(item.icon), contentDescription = null, tint = foreground)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.title, color = foreground)
            // A null description draws nothing, leaving only the title in the column.
            item.description?.let { Text(text = it, color = foreground) }
        }
        // Arrow is drawn only when showArrow is set.
        if (item.showArrow) {
            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null, tint = foreground)
        }
    }
}
