/*
 * Draws the wearables settings screen with Jetpack Compose. WearablesScreen puts a back-navigation
 * top bar around WearablesListContent. That list shows fixed header items from
 * WearablesItemContents, then hint cards, then one DeviceItem card per device. Each device card
 * shows either a progress ring or a sync button, depending on that device's fields. SyncButton
 * passes taps straight to the device's callback.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import appbar.BackNavigationTopBar
import de.belnoza.belnoza.R
import testtag.descriptionTestTag
import account.wearables.WearablesItemContents

@Composable
fun WearablesScreen(
  state: SettingsWearablesUiState?,
  onBackPress: () -> Unit
) {
  // A null state draws nothing at all, not even the top bar, so the screen stays blank until a
  // state arrives.
  if (state != null) {
    Scaffold(topBar = {
      BackNavigationTopBar(onBackPress = onBackPress, title = stringResource(R.string.wearables_title))
    }) { paddingValues ->
      Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(paddingValues)) {
        // The Scaffold's paddingValues are applied on the enclosing Box so the list starts below
        // the top bar.
        WearablesListContent(state = state)
      }
    }
  }
}

@Composable
fun WearablesListContent(
  state: SettingsWearablesUiState,
  modifier: Modifier = Modifier
) {
  LazyColumn(
    modifier = modifier
      .fillMaxWidth(1f)
      .padding(bottom = 16.dp)
  ) {
    // The four header items are always added first and in this order, so they scroll with the list
    // above any hints and devices.
    WearablesItemContents.apply {
      item(content = illustrationItem)
      item(content = dividerItem)
      item(content = titleItem)
      item(content = bodyItem)
    }
    // Hints are added before devices, so every hint card appears above the device cards.
    if (state.hints.isNotEmpty()) {
      items(state.hints) { HintWebCard(hintState = it) }
    }
    if (state.devices.isNotEmpty()) {
      items(state.devices) { DeviceItem(device = it) }
    }
  }
}

@Composable
fun DeviceItem(
  device: SettingsWearablesUiState.WearableDevice,
  modifier: Modifier = Modifier
) {
  // Full width with 16dp at the sides and 8dp above and below, which spaces consecutive device
  // cards apart.
  Card(
    modifier = modifier
      .fillMaxWidth(1f)
      .padding(16.dp, 8.dp),
    border = com.bumptech.glide.manager.f_2.c(colorResource(id = R.color.color_text_weak), 0)
  ) {
    Row(
      modifier = Modifier.padding(vertical = 8.dp),
      verticalAlignment = Alignment.Top
    ) {
      Image(
        painter = painterResource(id = R.drawable.ic_watch_24dp),
        contentDescription = null,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .align(Alignment.CenterVertically)
      )
      // This is the only weighted child in the Row, so the text column takes whatever width the
      // icon and the trailing indicator leave.
      Column(
        modifier = Modifier
          .align(Alignment.CenterVertically)
          .weight(2f)
      ) {
        Text(
          text = device.title,
          modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
          style = MaterialTheme.typography.body1
        )
        // let runs only for a non-null description, so a device without one gives null here and
        // the second text line is left out.
        val description = device.description?.let { com.bumptech.glide.manager.a_2.h(it) }
        if (description != null) {
          // Limited to one line; a longer description is cut off with an ellipsis.
          Text(
            text = description,
            modifier = Modifier
              .padding(start = 8.dp, end = 16.dp, bottom = 8.dp)
              .testTag(descriptionTestTag()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
          )
        }
      }
      // Copied to a local so the null check smart-casts; when a progress value is present it takes
      // priority over the sync button.
      val progressValue = device.progressIndicatorValue
      if (progressValue != null) {
        // The value is read as a percentage and scaled to the indicator's 0 to 1 range, so 40
        // becomes 0.4 of a full circle.
        CircularProgressIndicator(
          progress = progressValue / 100f,
          modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(horizontal = 16.dp)
        )
      } else if (device.onSyncClicked != null) {
        // Shown only when there is no progress value and a sync callback exists; with neither, the
        // right side of the row stays empty.
        Card(
          modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(horizontal = 16.dp),
          border = com.bumptech.glide.manager.f_2.c(colorResource(id = R.color.color_text_weak), 0)
        ) {
          SyncButton(onSyncAction = device.onSyncClicked)
        }
      }
    }
  }
}

@Composable
fun SyncButton(
  onSyncAction: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The icon comes from WearablesItemContents.syncIconItem, and the click runs the passed callback
  // directly.
  IconButton(onClick = onSyncAction, modifier = modifier, content = WearablesItemContents.syncIconItem)
}
