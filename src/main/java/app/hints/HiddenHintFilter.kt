package app.hints

/**
 * Drops every hint whose isStillValid() returns true; only the rest are passed on.
 */
object HiddenHintFilter : b50.n_2<List<HintWithInteraction>, List<HintWithInteraction>> {

    override fun apply(t: List<HintWithInteraction>): List<HintWithInteraction> {
        return t.filterNot { it.isStillValid() }
    }
}
