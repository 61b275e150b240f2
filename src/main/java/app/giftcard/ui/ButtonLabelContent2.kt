/*
 * Renders a button label whose text is string resource 2131886397 formatted by LabelText. Its
 * color comes from the scheme's buttonTextColor through E6.e_2.b, or from the b() value of the
 * composer's d0_2 when that is null.
 */
package app.giftcard.ui

import J.y0_2
import W.d0_2
import W.e0_2
import W.f4_2
import a0.j_2
import color.ColorScheme
import color.TextColor
import text.LabelText
import u0.c0_2

class ButtonLabelContent2(
    @JvmField val state: ColorScheme?,
) : sl.n_2<dl.C_2>(3), rl.q_2<y0_2, j_2, Int, dl.C_2> {
    /**
     * The mask test passes only when bit 0x10 is set and bits 0x01 and 0x40 are clear, e.g.
     * changed = 0x10 but not 0x11 or 0x50.
     */
    override fun b(scope: y0_2, composer: j_2, changed: Int): dl.C_2 {
        // Skips recomposition when nothing relevant has changed
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.x()
        } else {
            val label = LabelText.format(R0.i_2.d(2131886397, composer), composer, 0)
            // A null scheme and a scheme without buttonTextColor both give null here, so both end
            // in the fallback color.
            val textColor: TextColor? = this.state?.buttonTextColor
            val color: c0_2? = if (textColor != null) {
                c0_2(E6.e_2.b(textColor.argb))
            } else {
                null
            }
            composer.J(1196283760)
            // Falls back to the theme color when the scheme defines none
            val colorValue = if (color == null) (composer.h(e0_2.a_5) as d0_2).b() else color.a
            composer.B()
            f4_2.b(
                label, null, colorValue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131066,
            )
        }
        return dl.C_2.a
    }
}
