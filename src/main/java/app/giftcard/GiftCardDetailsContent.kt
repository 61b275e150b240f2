/*
 * Renders a padded column of three rows for a gift card's details. The first row pairs the state
 * label with the reason text, the second holds only the reason label, and the third holds the
 * detail text. An element from f5_2.a, built on an 8f value, sits between the rows. The column and
 * each row go through the same sequence on the composer: composer.e calls, reading the key hash
 * and local map, the composer.m() choice between composer.K and composer.A, the two u3_2.c
 * setters, and b0.g0_2.a. The reason and detail come from the two LocalizedText values captured at
 * construction.
 */
package app.giftcard

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.y2_2

import app.net.f1_2

import com.google.android.gms.internal.measurement.f5_2

import ui.layout.x1_2

import app.util2.i7_2
import app.util2.j7_2
import app.util2.k7_2

import app.asset.LocalizedText
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda
import app.units.k_2
import app.units.t2_2
import app.units.u3_2

/**
 * Holds the reason and detail so the content can be invoked later with a composer and change bits,
 * and Lambda(2) gives it arity two to match Function2.
 */
class GiftCardDetailsContent(
    val reason: LocalizedText,
    val detail: LocalizedText,
) : Lambda<Unit>(2),
    Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // Only when changed masked by 0xb equals 2 and composer.s() returns true does the body
        // reduce to composer.x(). For example, changed 6 masks to 2 and can take that path, while
        // changed 3 masks to 3 and always emits the full layout.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            // This padding, from f_2.f with 16f, goes only to the column through c2.a0_2.a, and
            // each row builds its own modifier instead.
            val padding = f_2.f(e_2.a_2.b, 16f)
            composer.e(-483455358)
            val columnMeasurePolicy =
                h0.o_2.a(
                    h0.d_2.c,
                    j1.a_2.a_3.m,
                    composer,
                )
            composer.e(-1323940314)
            // The hash and the local map are read before composer.r() and the node branch, and the
            // hash is compared again further down to decide whether setCompositeKeyHash must run.
            val compoundKeyHash = composer.C()
            val currentCompositionLocalMap = composer.z()
            // factory, and the three setters fetched below it, are read once and reused by every
            // row block further down, so moving a row above these declarations would leave it
            // without them.
            val factory = e2.d_2.a_2.b_4
            val materialized = c2.a0_2.a(padding)
            // If composer.w() is not a w0.d_2, m1.n_2.h() runs and a NullPointerException is
            // thrown, so nothing after this check is emitted for that composer.
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
                throw NullPointerException()
            }
            composer.r()
            // When composer.m() is true, the node comes from composer.K(factory), and otherwise
            // composer.A() is called; the same m() result also forces the key hash update below.
            if (composer.m()) {
                composer.K(factory)
            } else {
                composer.A()
            }
            val setMeasurePolicy = e2.d_2.a_2.f_4
            // The measure policy is set before the local map, each through u3_2.c with its
            // matching setter, and every row repeats these two calls in the same order.
            u3_2.c(
                composer,
                columnMeasurePolicy,
                setMeasurePolicy
            )
            val setResolvedCompositionLocals = e2.d_2.a_2.e_4
            u3_2.c(
                composer,
                currentCompositionLocalMap,
                setResolvedCompositionLocals
            )
            val setCompositeKeyHash = e2.d_2.a_2.i
            // b0.f0_2.a runs with setCompositeKeyHash only if composer.m() is true or composer.f()
            // differs from the hash read earlier; with m() false and an equal f(), it is skipped.
            if (composer.m() || composer.f() != compoundKeyHash) {
                b0.f0_2.a(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            // The materialized padded modifier and a t2_2 wrapper of the composer go to b0.g0_2.a,
            // and the column's rows are emitted after this call.
            b0.g0_2.a(0,
                materialized,
                t2_2(composer),
                composer,
                2058660585
            )
            // rowModifier comes from g_2.d with 1.0f. This first row passes h0.d_2.g as its
            // arrangement, while the two later rows pass h0.d_2.a.
            val rowModifier = g_2.d(e_2.a_2.b, 1.0f)
            val modifier =
                h0.d_2.g
            composer.e(693286680)
            // x1_2.a derives the row policy from the arrangement and j1.a_2.a_3.j, and all three
            // rows here pass that same second argument.
            val rowMeasurePolicy =
                x1_2.a(
                    modifier,
                    j1.a_2.a_3.j,
                    composer,
                )
            composer.e(-1323940314)
            val compoundKeyHash1 = composer.C()
            val currentCompositionLocalMap1 = composer.z()
            val materialized1 = c2.a0_2.a(rowModifier)
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.K(factory)
            } else {
                composer.A()
            }
            u3_2.c(
                composer,
                rowMeasurePolicy,
                setMeasurePolicy
            )
            u3_2.c(
                composer,
                currentCompositionLocalMap1,
                setResolvedCompositionLocals
            )
            if (composer.m() || composer.f() != compoundKeyHash1) {
                b0.f0_2.a(compoundKeyHash1, composer, compoundKeyHash1, setCompositeKeyHash)
            }
            b0.g0_2.a(0,
                materialized1,
                t2_2(composer),
                composer,
                2058660585
            )
            // The label string is resolved from R.string.gift_cards_label_state through f1_2.z
            // with the composer.
            val stateLabel =
                f1_2.z(
                    R.string.gift_cards_label_state,
                    composer
                )
            // Labels use the j field of the j7_2 that composer.I(k7_2.b) returns, while value
            // texts use its i field; the cast throws ClassCastException if that lookup yields
            // another type.
            val labelStyle = (composer.I(k7_2.b) as j7_2).j
            // Only the label gets a modifier, y2_2.d applied with l4.b_2.d(composer, 0), and the
            // value text beside it passes null in that position.
            i7_2.b(
                stateLabel,
                y2_2.d(
                    e_2.a_2.b,
                    l4.b_2.d(composer, 0)
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                labelStyle,
                composer,
                0,
                0,
                65532
            )
            // The reason is placed in the first row directly after the state label, turned into
            // text by a_2.h from the captured LocalizedText.
            i7_2.b(
                com.bumptech.glide.manager.a_2.h(
                    reason,
                    composer
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.I(k7_2.b) as j7_2).i,
                composer,
                0,
                0,
                65534
            )
            com.appsflyer.b_2.e(composer)
            // An element from f5_2.a, built by f_2.h on the plain modifier with 0.0f, 8f and 1,
            // separates the first row from the second.
            f5_2.a(
                f_2.h(
                    e_2.a_2.b,
                    0.0f,
                    8f,
                    1
                ), composer
            )
            val rowModifier1 = g_2.d(e_2.a_2.b, 1.0f)
            // The second row switches to h0.d_2.a for its arrangement and holds a single child,
            // the reason label.
            val modifier1 =
                h0.d_2.a
            composer.e(693286680)
            val rowMeasurePolicy1 =
                x1_2.a(
                    modifier1,
                    j1.a_2.a_3.j,
                    composer,
                )
            composer.e(-1323940314)
            val compoundKeyHash2 = composer.C()
            val currentCompositionLocalMap2 = composer.z()
            val materialized2 = c2.a0_2.a(rowModifier1)
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.K(factory)
            } else {
                composer.A()
            }
            u3_2.c(
                composer,
                rowMeasurePolicy1,
                setMeasurePolicy
            )
            u3_2.c(
                composer,
                currentCompositionLocalMap2,
                setResolvedCompositionLocals
            )
            if (composer.m() || composer.f() != compoundKeyHash2) {
                b0.f0_2.a(compoundKeyHash2, composer, compoundKeyHash2, setCompositeKeyHash)
            }
            b0.g0_2.a(0,
                materialized2,
                t2_2(composer),
                composer,
                2058660585
            )
            // The reason label is resolved the same way as the state label, from
            // R.string.gift_card_reason_label.
            val reasonLabel =
                f1_2.z(
                    R.string.gift_card_reason_label,
                    composer
                )
            val reasonLabelStyle = (composer.I(k7_2.b) as j7_2).j
            i7_2.b(
                reasonLabel,
                y2_2.d(
                    e_2.a_2.b,
                    l4.b_2.d(composer, 0)
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                reasonLabelStyle,
                composer,
                0,
                0,
                65532
            )
            // This F, G, F, F run follows the second row's only child. The third row does not
            // share this block and repeats the full row sequence instead.
            composer.F()
            composer.G()
            composer.F()
            composer.F()
            f5_2.a(
                f_2.h(
                    e_2.a_2.b,
                    0.0f,
                    8f,
                    1
                ), composer
            )
            val rowModifier2 = g_2.d(e_2.a_2.b, 1.0f)
            // The third row mirrors the second, with the same arrangement, the same policy inputs
            // and one child.
            val modifier2 =
                h0.d_2.a
            composer.e(693286680)
            val rowMeasurePolicy2 =
                x1_2.a(
                    modifier2,
                    j1.a_2.a_3.j,
                    composer,
                )
            composer.e(-1323940314)
            val compoundKeyHash3 = composer.C()
            val currentCompositionLocalMap3 = composer.z()
            val materialized3 = c2.a0_2.a(rowModifier2)
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.K(factory)
            } else {
                composer.A()
            }
            u3_2.c(
                composer,
                rowMeasurePolicy2,
                setMeasurePolicy
            )
            u3_2.c(
                composer,
                currentCompositionLocalMap3,
                setResolvedCompositionLocals
            )
            if (composer.m() || composer.f() != compoundKeyHash3) {
                b0.f0_2.a(compoundKeyHash3, composer, compoundKeyHash3, setCompositeKeyHash)
            }
            b0.g0_2.a(0,
                materialized3,
                t2_2(composer),
                composer,
                2058660585
            )
            // The detail text uses the i style like the reason and passes null instead of a
            // modifier.
            i7_2.b(
                com.bumptech.glide.manager.a_2.h(
                    detail,
                    composer
                ),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composer.I(k7_2.b) as j7_2).i,
                composer,
                0,
                0,
                65534
            )
            // The F, G, F, F run appears twice here, once more than after the second row, which
            // matches the row block and the column opened at the top. Keep these runs in step with
            // the composer.e calls if rows are added or removed.
            composer.F()
            composer.G()
            composer.F()
            composer.F()
            composer.F()
            composer.G()
            composer.F()
            composer.F()
        }
    }
}
