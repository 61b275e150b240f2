/*
 * Turns a next-allowed timestamp into a stream that says whether that moment has been reached,
 * waiting on the computation scheduler when it lies ahead.
 */
package actionhint

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal object FutureCooldownMapper : Function<Long, Flowable<Boolean>> {
    override fun apply(nextAllowedTimestamp: Long): Flowable<Boolean> {
        val waitTime = nextAllowedTimestamp - System.currentTimeMillis()
        return if (waitTime <= 0L) {
            Flowable.just(true)
        } else {
            // For a timestamp 5000 ms ahead, this emits false now and true about 5 s later.
            Flowable.just(true)
                .delay(
                    max(0L, waitTime),
                    TimeUnit.MILLISECONDS,
                    Schedulers.computation()
                )
                .defaultIfEmpty(false)
                .startWithItem(false)
        }
    }
}
