/*
 * Supplies a Handler bound to the main thread's Looper.
 */
package app.ui.compose

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
