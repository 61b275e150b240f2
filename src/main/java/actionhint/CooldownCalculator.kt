/*
 * Computes the earliest time a hint may show again from its last dismissal time, its dismissal
 * count and the last time any action hint was closed.
 */
package actionhint

import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToLong

class CooldownCalculator(private val cooldownDurationMs: Long) {
    /**
     * @return may be in the future
     */
    fun combine(lastDismissTime: Long, dismissalCount: Int, lastPopupDismissTimestamp: Long): Long {
        val dismissCountCooldown =
            if (dismissalCount != 0) {
                // The factor grows by 0.1 per extra dismissal: count 1 gives 1.0, and count 11
                // gives 2.0, which doubles the cooldown.
                val exponent = (dismissalCount - 1) / 10.0 + 1
                (cooldownDurationMs.toDouble() * exponent).roundToLong()
            } else {
                0L
            }
        // The later deadline wins, so the hint always waits at least one day after
        // lastPopupDismissTimestamp.
        return max(
            lastDismissTime + dismissCountCooldown,
            lastPopupDismissTimestamp
                + TimeUnit.DAYS.toMillis(1)
        )
    }
}
