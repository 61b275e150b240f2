/*
 * Draws a claimable gift card from a ShowClaimableScreen state: a column filled with the state's
 * primary colour holds a full-width row and, below it, the card value. The row shows the logo
 * bitmap when present, followed by a watermark string resource. The column and the row run the
 * same sequence of composer calls, sharing one node factory and one set of setters, each inside
 * integer-keyed groups opened beforehand.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.ui.platform.y2_2

import app.ui.animation.f0_2
import app.ui.animation.g0_2

import app.net.f1_2

import c2.a0_2

import app.contrast.ContrastColors

import d0.n0_2

import de.belnoza.belnoza.R

import util.segment.s_2

import app.graphics.m2_2
import app.graphics.x1_2
import app.graphics.z_2

import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2

import app.units.k_2
import app.units.t2_2
import app.units.u3_2

class ClaimableContent(
    val state: ClaimViewState.ShowClaimableScreen,
    val themeColors: ContrastColors,
) : Function2<k_2, Int, Unit> {

    override fun invoke(composer: k_2, changed: Int) {
        // With changed = 0b0110, masking with 0b1011 gives 0b0010, so if composer.s() also returns
        // true only composer.x() runs and nothing is drawn; with changed = 0b0011 the mask gives
        // 0b0011 and the full layout is emitted.
        if ((changed and 0b1011) == 0b0010 && composer.s()) {
            composer.x()
        } else {
            val arrangement = h0.d_2.g
            val modifier = androidx.compose.ui.e_2.a_2.b
            val screen = state
            // The column background is colorPrimary converted through x1_2.b, with m2_2.a passed
            // as the third argument.
            val background = androidx.compose.foundation.c_2.b(modifier, x1_2.b(screen.colorPrimary), m2_2.a)

            // Outer column on the primary colour
            composer.e(-483455358)
            val columnPolicy = h0.o_2.a(arrangement, j1.a_2.a_3.m, composer)
            composer.e(-1323940314)
            val columnKeyHash = composer.C()
            val columnLocals = composer.z()
            // This node factory and the setters read below are reused unchanged for the inner row.
            val nodeFactory = e2.d_2.a_2.b_4
            val columnContent = a0_2.a(background)
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
            }
            composer.r()
            // composer.m() chooses between K with the node factory and A, and the same test later
            // forces the key hash write.
            if (composer.m()) {
                composer.K(nodeFactory)
            } else {
                composer.A()
            }
            val setMeasurePolicy = e2.d_2.a_2.f_4
            u3_2.c(composer, columnPolicy, setMeasurePolicy)
            val setLocals = e2.d_2.a_2.e_4
            u3_2.c(composer, columnLocals, setLocals)
            val setKeyHash = e2.d_2.a_2.i
            // The key hash goes to f0_2.a only when composer.m() holds or composer.f() differs
            // from it, so an unchanged hash is not written again.
            if (composer.m() || composer.f() != columnKeyHash) {
                f0_2.a(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            g0_2.a(0, columnContent, t2_2(composer), composer, 2058660585)

            // Row with the logo and the watermark text
            val rowModifier = androidx.compose.foundation.layout.g_2.d(modifier, 1.0f)
            val verticalAlignment = j1.a_2.a_3.j
            composer.e(693286680)
            val rowPolicy = h0.x1_2.a(arrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val rowKeyHash = composer.C()
            val rowLocals = composer.z()
            val rowContent = a0_2.a(rowModifier)
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
            }
            composer.r()
            if (composer.m()) {
                composer.K(nodeFactory)
            } else {
                composer.A()
            }
            u3_2.c(composer, rowPolicy, setMeasurePolicy)
            u3_2.c(composer, rowLocals, setLocals)
            if (composer.m() || composer.f() != rowKeyHash) {
                f0_2.a(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            g0_2.a(0, rowContent, t2_2(composer), composer, 2058660585)
            // The logo sits in its own group, which is opened here and closed by composer.F()
            // after the null check whether or not a bitmap exists.
            composer.e(-1271858819)
            val logo = screen.logo
            if (logo != null) {
                val painter = z_2(logo)
                val logoModifier = y2_2.t(androidx.compose.foundation.layout.f_2.f(modifier, 16f))
                val contentScale = c2.f_2.a_2.d
                n0_2.b(painter, logoModifier, j1.a_2.a_3.a, contentScale, composer, 28088, 224)
            }
            composer.F()
            val watermark = ja.b_2.w(f1_2.z(R.string.gift_card_watermark_on_virtual_card, composer), composer, 0)
            val padding = 16f
            // The padding value fills the two middle positional slots while the first and last
            // stay at zero; the trailing 9 is passed as is.
            val watermarkModifier = y2_2.d(
                androidx.compose.foundation.layout.f_2.j(modifier, 0.0f, padding, padding, 0.0f, 9),
                l4.b_2.d(composer, 0)
            )
            val fontSize = s_2.h(17)
            val typographyLocal = k7_2.b
            val watermarkStyle = (composer.I(typographyLocal) as j7_2).m
            val colors = themeColors
            val colorOnPrimary = screen.colorOnPrimary
            // When the state has no colorOnPrimary, the text uses themeColors.tone.color, the same
            // rule the value text follows below.
            i7_2.b(
                watermark, watermarkModifier, x1_2.b(colorOnPrimary ?: colors.tone.color), fontSize, null, null, null,
                0L, null, null, 0L, 2, false, 1, 0, null, watermarkStyle, composer, 3072, 3120, 55280
            )
            com.appsflyer.b_2.e(composer)

            // Card value below the row
            val value = screen.value
            // The value text reads field c of the typography local while the watermark reads m,
            // and the value also gets fontWeight q2.o_2.g.
            val valueStyle = (composer.I(typographyLocal) as j7_2).c
            val valueModifier = androidx.compose.foundation.layout.f_2.f(modifier, padding)
            val fontWeight = q2.o_2.g
            i7_2.b(
                value, valueModifier, x1_2.b(colorOnPrimary ?: colors.tone.color), 0L, null, fontWeight, null,
                0L, null, null, 0L, 2, false, 1, 0, null, valueStyle, composer, 196656, 3120, 55256
            )
            com.appsflyer.b_2.e(composer)
        }
    }
}
