/*
 * kind picks the behaviour: 0 turns an epoch-millisecond Long into a formatted local date string
 * and passes it to the target function, and a null input throws NullPointerException. Any other
 * kind passes the input's a field to the target's a.
 */
package callbacks

import R.D0_2
import app.util.formatLocalDate
import app.util.localDateFromMillis
import kotlin.jvm.internal.Lambda
import t0.d_2

class ResultForwarder(
    val kind: Int,
    val target: Any?,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val millis = p0 as Long?
                (target as (String) -> Unit).invoke(formatLocalDate(localDateFromMillis(millis!!)))
            }

            else -> {
                val selection = (p0 as d_2).a
                (target as D0_2).a(selection)
            }
        }
    }
}
