/*
 * Returns a z_2 result picked by kind: 2 calls D(), 3 calls H(), 4 calls y0(), and any other value
 * calls V0().
 */
package app.util

import app.analytics.events2.s0_2
import app.analytics.events2.z_2

class KindSupplier(val kind: Int) : s0_2 {
    override fun zza(): Any? {
        return when(kind) {
            2 -> {
                z_2.D()
            }
            3 -> {
                z_2.H()
            }
            4 -> {
                z_2.y0()
            }
            else -> z_2.V0()
        }
    }

}
