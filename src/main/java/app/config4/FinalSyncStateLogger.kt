/*
 * Logs the final sync refresh state at debug level and returns the same Boolean unchanged.
 */
package app.config4

import b50.n_2

object FinalSyncStateLogger : n_2<Boolean, Boolean> {
  override fun apply(booleanValue: Boolean): Boolean {
    app.logging.Logger2.d("PushMessageHandlerLegacy: final sync refresh state $booleanValue")
    return booleanValue
  }
}
