/*
 * A coroutine exception handler that logs, through Logger2.e, any uncaught failure raised while
 * collecting an achievement. It is registered in a context under the key given to its constructor.
 */
package app.achievement.settings

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.logging.Logger2

class CollectAchievementErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger2.e(exception, "SettingsAchievementViewModel error collecting achievement $exception")
    }
}
