/*
 * Extends g_2 and j_2 with a setter for the same value type V.
 */
package yl

interface e_2<V> : g_2<V>, j_2<V> {

    fun set(value: V)
}
