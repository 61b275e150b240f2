/*
 * Suspending action that asks the debug API of the activity's geoSabre for info on the two given
 * strings and returns the result.
 */
package de.belnoza.belnoza.feature.dev.ui

class FetchInfoContents(
  private val activity: DevFenceDebugActivity,
  private val left: String,
  private val right: String,
)
{
  suspend operator fun invoke() = activity.geoSabre.debugApi().fetchInfo(left, right)
}
