package app.scheduling

import app.collections.Bucket
import app.units.ApiCall
import app.units.Collector
import app.units.Deliverable
import app.units.Interceptor
import app.units.Request

/**
 * Lets the source handle a request when it is itself an [Interceptor].
 * A request that ends up ignored is recorded in the target together with its handler
 * and reported as scheduled.
 */
class ScheduledHandler(val source: Deliverable<*>, private val target: Collector) : Interceptor {
    override fun handle(request: Request, workerThreadHandler: Any?): ApiCall {
        // A null result from the source counts as IGNORED, the same as a source that is not an
        // Interceptor.
        return when(source){
            is Interceptor -> source.handle(request, workerThreadHandler) ?: ApiCall.IGNORED
            else -> ApiCall.IGNORED
        }.let { result ->
            when(result){
                // Ignored requests are appended to target.items, paired with a one-element Bucket
                // holding the handler, or null when there is none.
                ApiCall.IGNORED -> (target.items +
                        Pair(request, if (workerThreadHandler != null) Bucket<Any>().apply {
                            add(workerThreadHandler) } else null))
                            .also { target.items = it }
                            .run { ApiCall.SCHEDULED }
                else -> result
            } }
    }

    override fun accept(pm: Any?) {}

    override fun reset() {}

}
