/*
 * Logs the foreground-and-connected flag and, only when it is true, starts a configuration update
 * and suspends until that update's job completes.
 */
package app.klarna.config

import de.belnoza.belnoza.BelnozaApplication
import app.logging.Logger2

class AutoUpdateVelveViaConfigAction(private val application: BelnozaApplication) {

    suspend operator fun invoke(isForegroundAndConnected: Boolean) {
        Logger2.log("isForegroundAndConnected: $isForegroundAndConnected")
        if (isForegroundAndConnected) {
            application.velveViaConfigurationService.get().update().join()
        }
    }
}
