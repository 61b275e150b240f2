/*
 * Combiner for combineLatest that turns the emitted array into a typed list.
 */
package priderel

import io.reactivex.rxjava3.functions.Function

class ArrayToList<T : Any> : Function<Array<Any?>, List<T>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(all: Array<Any?>): List<T> = all.mapTo(ArrayList(all.size)) { item -> item as T }
}
