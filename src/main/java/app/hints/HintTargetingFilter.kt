/*
 * Keeps the hints that match the current targeting info and returns them ranked.
 */
package app.hints

object HintTargetingFilter : io.reactivex.rxjava3.functions.BiFunction<List<HintPlus>, TargetingInfo, List<HintPlus>> {

    override fun apply(hits: List<HintPlus>,
        targetingInfo: TargetingInfo): List<HintPlus> {
        val hintSort = HintScoreComparator()
        val matchingHints = hits.filter { hint ->
            hint.matchesTargeting(targetingInfo)
        }
        // Sorts by delayMillis descending, breaking ties by hintId, so equal scores still get a
        // stable, repeatable order across emissions.
        return matchingHints.sortedWith(HintTieBreakComparator(hintSort))
    }
}
