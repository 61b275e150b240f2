/*
 * Function3 that draws mastercard_just_logo through n0_2.a with the stored modifier; the first and
 * third arguments are not used.
 */
package app.payment.form

import androidx.compose.ui.e_2
import app.ui.animation.v_2
import d0.n0_2
import de.belnoza.belnoza.R
import app.units.k_2

class MastercardLogoContent(private val modifier: e_2) : Function3<v_2, k_2?, Int, Unit> {
    override fun invoke(p1: v_2, p2: k_2?, p3: Int) {
        n0_2.a(i2.e_2.b(R.drawable.mastercard_just_logo, p2), null, modifier, null, null, 0.0f, null, p2, 440, 120)
    }
}
