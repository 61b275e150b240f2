/*
 * Passes the log_in string, run through ja.b_2.w, to i7_2.b with h_2(3). When (i and 0x51) equals
 * 16, as with i = 16, and s() holds, x() runs instead.
 */
package app.account.ui

import app.net.f1_2
import de.belnoza.belnoza.R
import ui.layout.y1_2
import app.util2.i7_2
import app.units.k_2
import w2.h_2

object LogInButtonLambda : (y1_2, k_2, Int) -> Unit {

    override fun invoke(rO: y1_2, com: k_2, i: Int) {
        if (i and 0x51 == 16 && com.s()) com.x()
        else i7_2.b(ja.b_2.w(f1_2.z(R.string.log_in, com), com, 0), null, 0L, 0L, null, null, null, 0L, null, h_2(3), 0L, 0, false, 0, 0, null, null, com, 0, 0, 130558)
    }

}
