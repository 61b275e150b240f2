/*
 * Joins j_2 and rl.l_2, adding a no-argument d() and a keyed get returning V.
 */
package yl

import rl.l_2

interface h_2<T, V> : j_2<V>, l_2<T, V> {

    fun d()

    fun get(key: T): V
}
