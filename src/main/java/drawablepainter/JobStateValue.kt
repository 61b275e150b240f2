/*
 * Holds a single, lazily created Handler on the main looper, which DrawableCallback uses to post
 * and remove scheduled runnables.
 */
package drawablepainter

import android.os.Handler
import android.os.Looper
import helpers.ReflectionHelper
import lazy.LazyValue

internal object JobStateValue {
    val mainHandler: LazyValue<Handler> = ReflectionHelper.lazyValue {
        Handler(/* looper = */ Looper.getMainLooper())
    }
}
