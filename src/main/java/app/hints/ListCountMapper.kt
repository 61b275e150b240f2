package app.hints

/**
 * Turns a list feed into its size, used here as the number of gift cards.
 */
object ListCountMapper : b50.n_2<List<*>, Int> {

    override fun apply(t: List<*>): Int = t.size
}
