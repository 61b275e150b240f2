/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that logs an
 * uncaught exception together with the owner value.
 */
package app.settings.region

import app.model.Region2
import app.logging.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class RegionEnabledErrorHandler constructor(
    private val owner: Region2
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    public override fun handleException(context: CoroutineContext, exception: Throwable): Unit {
        // It only logs and rethrows nothing, and owner appears through its toString.
        Logger2.e(exception, "onRegionEnabled Error(${owner})")
    }
}
