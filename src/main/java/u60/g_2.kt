/*
 * Exposes a V through get and, as a () -> V, through invoke.
 */
package u60

interface g_2<V> : j_2<V>, () -> V {
    fun get(): V
}
