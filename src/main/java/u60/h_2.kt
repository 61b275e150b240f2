/*
 * One-argument function from T to V that also declares get(t) and d().
 */
package u60

import kotlin.jvm.functions.Function1

interface h_2<T, V> : Function1<T, V>, j_2<V> {
    fun d()

    fun get(t: T): V
}
