package app.ui.listeners

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

/**
 * The "find stores nearby" button of the stores row, in the app theme.
 */
@Composable
internal fun StoreHoursContent(
  openCallback: () -> Unit,
) {
  AppTheme {
    FindStoresNearbyContent(
      openStoreWallCallback = openCallback,
    )
  }
}
