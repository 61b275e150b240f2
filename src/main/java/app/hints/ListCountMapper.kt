/*
 * Maps any list to its size, used for the loyalty card and gift card counts.
 */
package app.hints

object ListCountMapper : io.reactivex.rxjava3.functions.Function<List<*>, Int> {

    override fun apply(t: List<*>): Int = t.size
}
