/*
 * Reports whether a stored finished timestamp is set, treating zero or negative values as unset.
 */
package actionhint

import io.reactivex.rxjava3.functions.Function

internal object PositiveLongFilter : Function<Long, Boolean> {
    override fun apply(lastFinished: Long): Boolean =
        lastFinished > 0L
}
