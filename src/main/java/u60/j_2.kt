/*
 * Extends a_2 without members; e_2, f_2, g_2, h_2 and i_2 build on it.
 */
package u60

interface j_2<V> : a_2<V>
