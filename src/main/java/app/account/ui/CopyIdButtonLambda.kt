/*
 * Passes the copy drawable, the account_copy_id_description string and the color_text_weak colour
 * to v2_2.a. It calls x() instead when (i and 0xb) is 2 and s() is true.
 */
package app.account.ui

import app.net.f1_2
import de.belnoza.belnoza.R
import i2.b_2
import i2.e_2
import app.util2.v2_2
import app.units.k_2

object CopyIdButtonLambda : (k_2, Int) -> Unit {

    override fun invoke(com: k_2, i: Int) {
        if (i and 0xb == 2 && com.s()) com.x()
        else v2_2.a(e_2.b(R.drawable.ic_klarna_copy_20dp, com), f1_2.z(R.string.account_copy_id_description, com), null, b_2.a(R.color.color_text_weak, com), com, 8, 4)
    }

}
