package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * A [BroadcastReceiver] that handles each broadcast in a coroutine after calling [goAsync].
 *
 * The asynchronous coroutine launched is wrapped in [withTimeout]. When it times out,
 * [AsyncBroadcastReceiver.onAsyncReceive] is called.
 */
abstract class AsyncBroadcastReceiver: BroadcastReceiver() {

    open fun onAsyncReceive(context: Context, intent: Intent) {}

    val timeoutMillis = 9000L

    /**
     * Final so that every broadcast goes through the timeout and finish path; subclasses implement
     * handleReceive instead.
     */
    final override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast pending after onReceive returns, until finish is called.
        val res = goAsync()
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            try {
                withTimeout(timeoutMillis) {
                    handleReceive(context, intent)
                }
            } catch (e: TimeoutCancellationException) {
                // This runs only on timeout; other exceptions are not caught here.
                onAsyncReceive(context, intent)
            } finally {
                // Runs on success, timeout and failure, so the pending broadcast is always
                // released.
                res.finish()
            }
        }
    }

    /**
     * Must be called from a coroutine, as it may perform asynchronous actions.
     */
    abstract suspend fun handleReceive(context: Context, intent: Intent)

}
