/*
 * Debug-logs a denied push notification permission, as a no-argument callback.
 */
package migration.wall

import app.logging.Logger2

object PushDeniedLogger : Function0<Unit> {
    override fun invoke() {
        Logger2.d(message = "RenviZaActivity: push notification permission denied")
    }
}
