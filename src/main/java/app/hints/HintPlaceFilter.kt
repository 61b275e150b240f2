/*
 * Keeps only hints placed on a screen of the given route.
 */
package app.hints

class HintPlaceFilter(private val placeIds: HintRoute) : io.reactivex.rxjava3.functions.Function<List<HintPlus>, List<HintPlus>> {

    override fun apply(t: List<HintPlus>): List<HintPlus> {
        // A hint passes if any screen's place equals its placement place, so a route with no
        // screens yields an empty list.
        return t.filter { hint -> placeIds.screens.any { it.place == hint.hint.placement.place } }
    }
}
