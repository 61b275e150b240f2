/*
 * Drops every hint whose isStillValid() returns true and keeps the rest, in their original order.
 */
package app.hints

object HiddenHintFilter : io.reactivex.rxjava3.functions.Function<List<HintPlus>, List<HintPlus>> {

    override fun apply(t: List<HintPlus>): List<HintPlus> {
        return t.filterNot { it.isStillValid() }
    }
}
