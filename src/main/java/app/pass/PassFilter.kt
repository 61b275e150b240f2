/*
 * Keeps only the PassPlus elements of an untyped array and drops the rest, giving a typed list.
 */
package app.pass

object PassFilter : io.reactivex.rxjava3.functions.Function<Array<*>, List<PassPlus>> {
    override fun apply(all: Array<*>): List<PassPlus> = all.filterIsInstance<PassPlus>()
}
