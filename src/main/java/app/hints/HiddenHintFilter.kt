package app.hints

/**
 * Drops every hint whose isStillValid() returns true; only the rest are passed on.
 */
object HiddenHintFilter : b50.n_2<List<HintPlus>, List<HintPlus>> {

    override fun apply(t: List<HintPlus>): List<HintPlus> {
        return t.filterNot { it.isStillValid() }
    }
}
