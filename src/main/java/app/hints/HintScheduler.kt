/*
 * Schedules hint delivery for a route and tracks which hints are registered; the defaults helper
 * schedules with a delay of one day.
 */
package app.hints

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.TimeUnit

internal interface HintScheduler {

    fun scheduleAfter(route: HintRoute, milliseconds: Long): Flowable<*>

    fun register(hint: HintPlus)

    fun unregister(hint: HintPlus)

    object HintSchedulerDefaults {
        fun scheduleDaily(scheduler: HintScheduler, route: HintRoute): io.reactivex.rxjava3.core.Flowable<*> =
            scheduler.scheduleAfter(route, TimeUnit.DAYS.toMillis(1))
    }
}
