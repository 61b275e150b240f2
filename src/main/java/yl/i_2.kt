/*
 * Joins j_2 and rl.p_2 over three type parameters, adding only a no-argument q().
 */
package yl

import rl.p_2

interface i_2<D, E, V> : j_2<V>, p_2<D, E, V> {

    fun q()
}
