/*
 * Wraps LostPhoneContent in an e1.a_2 for use as button content.
 */
package app.ui.compose

import app.net.f1_2
import de.belnoza.belnoza.R
import ui.layout.y1_2
import l2.b0_2
import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2

object LostPhoneButtonContents {
    @JvmField
    val lostPhoneContent: e1.a_2 = e1.a_2(-1971314369, LostPhoneContent, false)
}

/** Label of the text button for users who lost access to their phone number. */
object LostPhoneContent : o60.m_2(3), n60.q_2<y1_2, w0.k_2, Int, z50.z_2> {
    override fun c(buttonScope: y1_2, composer: w0.k_2, changed: Int): z50.z_2 {
        // 0x51 tests only bits 0, 4 and 6; the buttonScope slot is ignored because the scope is
        // never read.
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.x()
        } else {
            val label = f1_2.z(R.string.mfa_verification_lost_phone_number_access, composer)
            val style: b0_2 = (composer.I(k7_2.b) as j7_2).l
            // 100663296 is 0x6000000, the value 6 in the ninth slot, which holds w2.i_2.c.
            i7_2.b(label, null, 0L, 0L, null, null, null, 0L, w2.i_2.c, null, 0L, 0, false, 0, 0, null, style, composer,
                100663296, 0, 65278)
        }
        return z50.z_2.a
    }
}
