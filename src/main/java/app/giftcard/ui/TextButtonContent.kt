/*
 * A button label body with two kinds, both guarded by the 0x51 mask test. Kind 0 formats string
 * resource 2131887344 through LabelText and colors it from the scheme's textButtonColor, falling
 * back to a color read from the composer. Any other kind resolves an ImageSource target, formats
 * it through LabelText and shows it with no color given.
 */
package app.giftcard.ui

import J.y0_2
import W.d0_2
import W.e0_2
import W.f4_2
import a0.j_2
import app.imagery.ImageSource
import color.ColorScheme
import resources.ImageSourceResolver
import text.LabelText
import u0.c0_2

class TextButtonContent(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : sl.n_2<dl.C_2>(3), rl.q_2<y0_2, j_2, Int, dl.C_2> {
    override fun b(scope: y0_2, composer: j_2, changed: Int): dl.C_2 {
        when (this.kind) {
            0 -> {
                if ((changed and 0x51) == 16 && composer.u()) {
                    composer.x()
                } else {
                    val label = LabelText.format(R0.i_2.d(2131887344, composer), composer, 0)
                    // A null target is allowed here and leads to the fallback, which reads f() of
                    // the composer's d0_2, not the b() used by ButtonLabelContent2.
                    val scheme = this.target as ColorScheme?
                    val color: c0_2? = if (scheme != null) {
                        c0_2(E6.e_2.b(scheme.textButtonColor))
                    } else {
                        null
                    }
                    composer.J(1196299793)
                    // Falls back to the theme color when no scheme is given
                    val colorValue = if (color == null) (composer.h(e0_2.a_5) as d0_2).f() else color.a
                    composer.B()
                    f4_2.b(
                        label, null, colorValue, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131066,
                    )
                }
                return dl.C_2.a
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.u()) {
                    composer.x()
                } else {
                    f4_2.b(
                        LabelText.format(ImageSourceResolver.resolve(this.target as ImageSource, composer), composer, 0),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                }
                return dl.C_2.a
            }
        }
    }
}
