/*
 * Adapts one target object to four unrelated callback interfaces. Each method casts target to the
 * type it needs, so calling a method whose type does not match the target throws
 * ClassCastException. The methods share no state beyond target. The most involved path turns a
 * messaging registration task's Bundle into a token string or an IOException.
 */
package messaging

import android.app.Application
import android.os.Bundle
import android.util.Log
import app.lifecycle2.ActivityCallbacksRegistration
import app.lifecycle2.ActivityLifecycleEvents
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.a0_2
import continuation.TaskContinuation
import java.io.IOException
import stream.EmitterSource
import stream.impl.CreateSource
import sync.Guard
import transfer.ClampedTransfer
import transfer.TransferFunction

class WrappedCallback(private val target: Any) : Guard.Section, EmitterSource, TransferFunction, TaskContinuation {
    override fun execute(): Any? {
        (target as StoreOwner).store.reset()
        return null
    }

    override fun subscribe(emitter: CreateSource.SourceEmitter) {
        val callbacks: ActivityLifecycleEvents.ActivityCallbacks =
            ActivityLifecycleEvents.ActivityCallbacks(emitter::onNext)
        val application = (target as ActivityLifecycleEvents).context
                as Application
        application.registerActivityLifecycleCallbacks(callbacks)
        // The cancellable is built from the same application and callbacks instance that was just
        // registered.
        emitter.setCancellable(
            ActivityCallbacksRegistration(
                application,
                callbacks
            )
        )
    }

    override fun transform(d: Double): Double {
        val space = target as ClampedTransfer
        // coerceIn clamps the input first, so with min 0.0 and max 1.0 an input of 1.5 reaches
        // transfer.transform as 1.0; coerceIn throws IllegalArgumentException if min exceeds max.
        return space.transfer.transform(d.coerceIn(space.min, space.max))
    }


    override fun then(task: Task<*>): Any? {
        (target as a0_2)
        // If the task failed, reading task.result throws before any Bundle is checked.
        val bundle: Bundle? = task.result as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // A registration_id is preferred; failing that, an unregistered value is returned as it
        // is, and the error key is read only when both are absent.
        var string: String? =
            bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error: String? = bundle.getString("error")
                // RST maps to INSTANCE_ID_RESET, any other error text becomes the exception
                // message, and a bundle with none of the three keys is logged with a stack trace
                // and then fails as SERVICE_NOT_AVAILABLE.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (error != null) {
                    throw IOException(error)
                } else {
                    Log.w(
                        "FirebaseMessaging",
                        "Unexpected response: $bundle",
                        Throwable()
                    )
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
        return string
    }
}
