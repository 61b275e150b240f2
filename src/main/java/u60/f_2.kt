/*
 * Combines j_2 with the one-argument h_2 contract from T to V.
 */
package u60

interface f_2<T, V> : j_2<V>, h_2<T, V>
