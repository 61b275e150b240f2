/*
 * Orders hints by delayMillis, larger values first, as the descending sort used in targeting.
 */
package app.hints

/**
 * highest priority first
 */
class HintScoreComparator : Comparator<HintPlus> {

    override fun compare(o1: HintPlus, o2: HintPlus) =
        o2.hint.delayMillis.compareTo(o1.hint.delayMillis)
}
