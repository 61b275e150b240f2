/*
 * Copies the combineLatest values array into a list with the same size and order, so it can be
 * cast to a typed list.
 */
package app.loyalty

object CombinedCardsMapper : io.reactivex.rxjava3.functions.Function<Array<Any?>, List<Any>> {
    override fun apply(all: Array<Any?>): List<Any> {
        val result = ArrayList<Any>(all.size)
        for (element in all) {
            result.add(element as Any)
        }
        return result
    }
}
