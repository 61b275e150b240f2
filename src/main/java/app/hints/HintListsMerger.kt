/*
 * Joins the latest lists from several hint sources into one list.
 */
package app.hints

object HintListsMerger : io.reactivex.rxjava3.functions.Function<Array<Any>, List<HintContent>> {

    override fun apply(t: Array<Any>): List<HintContent> {
        // Each element is cast to a list and the lists are concatenated in source order, so an
        // element that is not a List throws ClassCastException.
        return t.map { it as List<HintContent> }.flatten()
    }
}
