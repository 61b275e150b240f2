/*
 * Acts as a Handler supplier: each invocation starts a new named HandlerThread and returns a
 * Handler bound to its looper.
 */
package app.sync.store

import android.os.Handler
import android.os.HandlerThread

object CallbackHandlerFactory : () -> Handler {
  override fun invoke(): Handler {
    val handlerThread = HandlerThread("rx-content-resolver-callback-handler")
    handlerThread.start()
    return Handler(handlerThread.looper)
  }
}
