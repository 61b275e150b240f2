/*
 * Runs the activity's push notification handler for one transfer id inside a coroutine, limited to
 * ten seconds, and reports the outcome as a short toast. Success shows the handler's result, and a
 * timeout and any other failure each get their own message.
 */
package app.countries

import android.widget.Toast
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class BankTransferPushTrigger(
    private val activity: DevNotificationsActivity,
    private val transferId: String
) {
    suspend fun trigger() {
        try {
            // Ten seconds becomes 10000 ms. Past that, withTimeout cancels the handler call and
            // throws TimeoutCancellationException, which the first catch picks up before the
            // general Throwable catch.
            val result = withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                activity.pushNotificationHandler.handlePushNotification(transferId)
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Push notification handled $result", Toast.LENGTH_SHORT).show()
            }
        } catch (e: TimeoutCancellationException) {
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Push notification handling failed because of timeout", Toast.LENGTH_SHORT).show()
            }
        } catch (unexpected: Throwable) {
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Push notification handling failed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
