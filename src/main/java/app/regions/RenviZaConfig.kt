/*
 * Bundles the monetized and non-monetized wall config types with a wall variant and a request
 * delay in seconds.
 */
package app.regions

import app.config.remote.WallConfigType
import wall.migration.SettingsUiState

/**
 * Only the two config types must be given; the variant defaults to VISUAL_CLASSIC and the delay to
 * 10.
 */
data class RenviZaConfig(
  val monetizedWallConfigType: WallConfigType,
  val nonMonetizedWallConfigType: WallConfigType,
  val wallVariant: SettingsUiState = SettingsUiState.VISUAL_CLASSIC,
  val migrationRequestDelayTimeInSeconds: Long = 10,
)
