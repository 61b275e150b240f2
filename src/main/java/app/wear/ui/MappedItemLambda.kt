/*
 * Turns an index into mapper's result for that list item; an index out of range throws.
 */
package app.wear.ui

class MappedItemLambda(
    val items: List<Any?>,
    val mapper: Function1<Any?, Any?>,
) : Function1<Int, Any?> { override fun invoke(index: Int): Any? = mapper.invoke(items[index]) }
