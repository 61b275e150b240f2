/*
 * Wraps another comparator so that hints it ranks as equal are ordered by hintId.
 */
package app.hints

class HintTieBreakComparator(private val comparator: Comparator<HintPlus>) : Comparator<HintPlus> {

    override fun compare(o1: HintPlus, o2: HintPlus): Int {
        val compare = comparator.compare(o1, o2)
        return if (compare == 0) {
            // Example: two hints with the same delayMillis and ids "a" and "b" compare by id, so
            // "a" comes first.
            return o1.hint.hintId.compareTo(o2.hint.hintId)
        } else {
            compare
        }
    }
}
