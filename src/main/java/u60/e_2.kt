/*
 * A j_2 and g_2 value that can also be replaced through set.
 */
package u60

interface e_2<V> : j_2<V>, g_2<V> {
    fun set(value: V)
}
