/*
 * Wraps two composables in e1.a_2. BackIconContent and BackIconContentSecondary draw the same
 * drawable through v2_2.a with identical arguments, so only their e1.a_2 numbers differ.
 */
package app.ui.compose

import de.belnoza.belnoza.R
import app.util2.v2_2

object ToolbarIcons {
    @JvmField
    val backIconContent: e1.a_2 = e1.a_2(-411492762, BackIconContent, false)

    @JvmField
    val backIconContentSecondary: e1.a_2 = e1.a_2(-1666889236, BackIconContentSecondary, false)
}

object BackIconContent : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
    override fun q(composer: w0.k_2, changed: Int): z50.z_2 {
        // Skips only when changed masked by 0xb is exactly 2 and s() is true.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            // The drawable is read through i2.e_2.b on every pass that isn't skipped.
            v2_2.a(i2.e_2.b(R.drawable.ic_klarna_toolbar_back_navigation_20dp, composer), null, null, 0L,
                composer, 56, 12)
        }
        return z50.z_2.a
    }
}

object BackIconContentSecondary : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
    override fun q(composer: w0.k_2, changed: Int): z50.z_2 {
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            v2_2.a(i2.e_2.b(R.drawable.ic_klarna_toolbar_back_navigation_20dp, composer), null, null, 0L,
                composer, 56, 12)
        }
        return z50.z_2.a
    }
}
