/*
 * Two-argument function from D and E to V that also declares t().
 */
package u60

import kotlin.jvm.functions.Function2

interface i_2<D, E, V> : Function2<D, E, V>, j_2<V> {
    fun t()
}
