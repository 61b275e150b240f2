/*
 * Maps any list to its size, used here for the number of synced passes.
 */
package app.hints

object ListSizeMapper : io.reactivex.rxjava3.functions.Function<List<*>, Int> {
    override fun apply(t: List<*>): Int = t.size
}
