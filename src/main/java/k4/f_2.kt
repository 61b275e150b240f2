/*
 * Removes this path's string from shared g_2.e while holding the g_2.f lock.
 */
package k4

class f_2(
    private val a: g_2<Any>
) : () -> Unit {
    override fun invoke() {
        synchronized(g_2.f) {
            g_2.e.remove(a.d.value.a.E())
        }
    }
}
