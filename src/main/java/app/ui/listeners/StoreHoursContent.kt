package app.ui.listeners

import androidx.compose.runtime.Composer
import app.designsystem.bubble.AppTheme
import kotlin.jvm.functions.Function2

internal class StoreHoursContent(
  private val openCallback: () -> Unit,
) : Function2<Composer, Int, Unit> {
  /**
   * Passes openCallback through unchanged as the content's open-store-wall callback.
   */
  override fun invoke(composer: Composer, changed: Int) {
    // Redraws unless the masked change bits equal 0b0010 and the composer is skipping. Only then
    // is the group skipped.
    if (changed and 0b1011 != 0b0010 || !composer.skipping) {
      AppTheme {
        FindStoresNearbyContent(
          openStoreWallCallback = openCallback,
        )
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
