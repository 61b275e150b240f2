package app.hints

import java.util.concurrent.TimeUnit

internal interface HintScheduler {

    fun scheduleAfter(route: HintRoute, milliseconds: Long): h50.h0_2<*, *>

    fun register(hint: HintPlus)

    fun unregister(hint: HintPlus)

    object HintSchedulerDefaults {
        // One day is 86,400,000 ms.
        fun scheduleDaily(scheduler: HintScheduler, route: HintRoute): x40.f_2<*> =
            scheduler.scheduleAfter(route, TimeUnit.DAYS.toMillis(1))
    }
}
