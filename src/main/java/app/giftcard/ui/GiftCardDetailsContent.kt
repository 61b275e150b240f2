/*
 * Composes a column with 16f applied to it, holding three full-width rows separated by two 8f
 * spacers: a resource label with the resolved title, a second resource label, and the resolved
 * subtitle. The column and each row are emitted the same way: build a policy, read composer.D()
 * and composer.z(), materialize the modifier, check the applier, call composer.t(), then
 * composer.w or composer.A, then apply policy, locals, key hash and modifier through n1_2.a. Each
 * composer.t() is matched by one composer.H(), the column's being the last, so adding or removing
 * a row means keeping that pairing.
 */
package app.giftcard.ui

import J.B0_2
import W.f4_2
import W.i4_2
import W.j4_2
import a0.j_2
import a0.n1_2
import app.imagery.ImageSource
import resources.ImageSourceResolver

class GiftCardDetailsContent(
    @JvmField val title: ImageSource,
    @JvmField val subtitle: ImageSource,
) : sl.n_2<dl.C_2>(2), rl.p_2<j_2, Int, dl.C_2> {
    override fun n(composer: j_2, changed: Int): dl.C_2 {
        // This body masks with 0xb, not 0x51: the test holds only when bit 0x2 is set and bits 0x1
        // and 0x8 are clear, e.g. changed = 2 passes but 3 or 10 does not.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.x()
        } else {
            // This one base modifier feeds the column's 16f, every row's full width, both label
            // modifiers and both spacers.
            val modifier = n0.h_2.a_2.b
            val columnModifier = androidx.compose.foundation.layout.f_2.f(modifier, 16f)
            val columnPolicy = J.q_2.a(J.d_2.c, n0.b_2.a_2.m, composer, 0)
            // The key hash is read before the node is emitted; C.W_2.c is called only when
            // composer.o() is true or composer.f() no longer equals it.
            val columnKeyHash = composer.D()
            val columnLocals = composer.z()
            val columnMaterialized = n0.g_2.c(composer, columnModifier)
            val nodeFactory = M0.g_2.a_2.b
            // Emits the column layout node
            if (composer.v() !is a0.d_2<*>) {
                T6.f_2.f()
                throw NullPointerException()
            }
            composer.t()
            if (composer.o()) {
                composer.w(nodeFactory)
            } else {
                composer.A()
            }
            // These three setters and the node factory are read once and reused by all three rows,
            // always applied in the order policy, locals, key hash, modifier.
            val setMeasurePolicy = M0.g_2.a_2.f_4
            n1_2.a(composer, columnPolicy, setMeasurePolicy)
            val setLocals = M0.g_2.a_2.e_4
            n1_2.a(composer, columnLocals, setLocals)
            val setKeyHash = M0.g_2.a_2.g
            if (composer.o() || composer.f() != columnKeyHash) {
                C.W_2.c(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = M0.g_2.a_2.d_4
            n1_2.a(composer, columnMaterialized, setModifier)

            // First row: label and title
            val fullWidth = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val headerArrangement = J.d_2.g
            val verticalAlignment = n0.b_2.a_2.j
            val headerPolicy = J.v0_2.b(headerArrangement, verticalAlignment, composer, 6)
            val headerKeyHash = composer.D()
            val headerLocals = composer.z()
            val headerMaterialized = n0.g_2.c(composer, fullWidth)
            if (composer.v() !is a0.d_2<*>) {
                T6.f_2.f()
                throw NullPointerException()
            }
            composer.t()
            if (composer.o()) {
                composer.w(nodeFactory)
            } else {
                composer.A()
            }
            n1_2.a(composer, headerPolicy, setMeasurePolicy)
            n1_2.a(composer, headerLocals, setLocals)
            if (composer.o() || composer.f() != headerKeyHash) {
                C.W_2.c(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            n1_2.a(composer, headerMaterialized, setModifier)
            val headerLabel = R0.i_2.d(2131886831, composer)
            val typography = j4_2.b
            val headerLabelStyle = (composer.h(typography) as i4_2).j
            // The last argument is 65532 where a modifier and a style are passed, and 65534 for
            // the resolved texts, which pass only a style; the two values differ only in bit 0x2.
            f4_2.b(
                headerLabel, D6.s_2.a(modifier, Hl.y_2.d(composer)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, headerLabelStyle, composer, 0, 0, 65532,
            )
            // The title is resolved through ImageSourceResolver and shown with style i, while both
            // resource labels use style j.
            f4_2.b(
                ImageSourceResolver.resolve(this.title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, (composer.h(typography) as i4_2).i, composer, 0, 0, 65534,
            )
            // Matches the header row's composer.t(); the column's match is the final composer.H().
            composer.H()
            // The same 8f goes to both spacers, one after the header row and one after the label
            // row; none follows the subtitle row.
            val spacing = 8f
            B0_2.a(composer, androidx.compose.foundation.layout.f_2.h(modifier, 0.0f, spacing, 1))

            // Second row: label
            val labelRowModifier = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val rowArrangement = J.d_2.a
            val labelRowPolicy = J.v0_2.b(rowArrangement, verticalAlignment, composer, 0)
            val labelRowKeyHash = composer.D()
            val labelRowLocals = composer.z()
            val labelRowMaterialized = n0.g_2.c(composer, labelRowModifier)
            if (composer.v() !is a0.d_2<*>) {
                T6.f_2.f()
                throw NullPointerException()
            }
            composer.t()
            if (composer.o()) {
                composer.w(nodeFactory)
            } else {
                composer.A()
            }
            n1_2.a(composer, labelRowPolicy, setMeasurePolicy)
            n1_2.a(composer, labelRowLocals, setLocals)
            if (composer.o() || composer.f() != labelRowKeyHash) {
                C.W_2.c(labelRowKeyHash, composer, labelRowKeyHash, setKeyHash)
            }
            n1_2.a(composer, labelRowMaterialized, setModifier)
            // Resource 2131886794 is the only content of this row, with the same modifier and
            // style j as the header label.
            val rowLabel = R0.i_2.d(2131886794, composer)
            val rowLabelStyle = (composer.h(typography) as i4_2).j
            f4_2.b(
                rowLabel, D6.s_2.a(modifier, Hl.y_2.d(composer)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, rowLabelStyle, composer, 0, 0, 65532,
            )
            composer.H()
            B0_2.a(composer, androidx.compose.foundation.layout.f_2.h(modifier, 0.0f, spacing, 1))

            // Third row: subtitle
            val subtitleRowModifier = androidx.compose.foundation.layout.g_2.e(modifier, 1.0f)
            val subtitleRowPolicy = J.v0_2.b(rowArrangement, verticalAlignment, composer, 0)
            val subtitleRowKeyHash = composer.D()
            val subtitleRowLocals = composer.z()
            val subtitleRowMaterialized = n0.g_2.c(composer, subtitleRowModifier)
            if (composer.v() !is a0.d_2<*>) {
                T6.f_2.f()
                throw NullPointerException()
            }
            composer.t()
            if (composer.o()) {
                composer.w(nodeFactory)
            } else {
                composer.A()
            }
            n1_2.a(composer, subtitleRowPolicy, setMeasurePolicy)
            n1_2.a(composer, subtitleRowLocals, setLocals)
            if (composer.o() || composer.f() != subtitleRowKeyHash) {
                C.W_2.c(subtitleRowKeyHash, composer, subtitleRowKeyHash, setKeyHash)
            }
            n1_2.a(composer, subtitleRowMaterialized, setModifier)
            f4_2.b(
                ImageSourceResolver.resolve(this.subtitle, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, (composer.h(typography) as i4_2).i, composer, 0, 0, 65534,
            )
            // The first call matches the subtitle row's composer.t() and the second the column's;
            // dropping either leaves the pairing unbalanced.
            composer.H()
            composer.H()
        }
        return dl.C_2.a
    }
}
