/*
 * Renders the sharing part of a gift card's details as a padded column built on the composer. It
 * has a row with the last-shared label and date, a received row that appears only when
 * claimInfo.isClaimed is true, and a share-again row whose text and icon both run
 * state.onShareAgainClicked. Dates are epoch-millisecond timestamps from claimInfo, passed through
 * fromEpochMillis and formatLocalDate, and become an empty string when the claim info or the
 * timestamp is null. The share-again row needs claim info that is not claimed and has a link share
 * timestamp, and its colors follow colorInfo.foregroundColor when given.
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
import app.util2.v2_2

import app.contrast.ContrastColors
import app.util4.formatLocalDate
import app.util4.fromEpochMillis
import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda
import app.units.k_2
import app.units.t2_2
import app.units.u3_2

/**
 * colorInfo affects only the share-again text and icon, and state supplies the claim info and the
 * click callback.
 */
class GiftCardSharingSection(
    val colorInfo: ContrastColors?,
    val state: GiftCardTransactionDetailsState,
) : Lambda<Unit>(2),
        Function2<k_2, Int, Unit> {
    override fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // Only when changed masked by 0xb equals 2 and composer.s() is true does the body reduce
        // to composer.x(). For example, changed 6 can take that path, while changed 0 or 3 always
        // rebuild the column.
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.x()
        } else {
            // The 16f padding from f_2.f applies to the column only, and each row builds its own
            // modifier from g_2.d.
            val padding = f_2.f(e_2.a_2.b, 16f)
            composer.e(-483455358)
            val columnMeasurePolicy =
                    h0.o_2.a(
                            h0.d_2.c,
                            j1.a_2.a_3.m,
                            composer,
                    )
            composer.e(-1323940314)
            val compoundKeyHash = composer.C()
            val currentCompositionLocalMap = composer.z()
            // factory and the three setters declared below are reused by every row, including the
            // rows inside the conditional branches, so they must stay above the first branch.
            val factory = e2.d_2.a_2.b_4
            val materialized = c2.a0_2.a(padding)
            // A composer whose w() is not a w0.d_2 leads to m1.n_2.h() and a thrown
            // NullPointerException before any node is emitted.
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
                throw NullPointerException()
            }
            composer.r()
            // composer.m() decides between composer.K(factory) and composer.A(), and the same
            // result forces the compound key hash update below.
            if (composer.m()) {
                composer.K(factory)
            } else {
                composer.A()
            }
            val setMeasurePolicy = e2.d_2.a_2.f_4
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
            // setCompositeKeyHash runs through b0.f0_2.a only when composer.m() is true or
            // composer.f() no longer equals the hash captured from composer.C().
            if (composer.m() || composer.f() != compoundKeyHash) {
                b0.f0_2.a(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            b0.g0_2.a(0,
                    materialized,
                    t2_2(composer),
                    composer,
                    2058660585
            )
            // Every row in this section, including both conditional ones, uses g_2.d with 1.0f and
            // the h0.d_2.g arrangement.
            val rowModifier = g_2.d(e_2.a_2.b, 1.0f)
            val modifier =
                    h0.d_2.g
            composer.e(693286680)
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
            // The label comes from R.string.gift_card_last_shared_on through f1_2.z, and it is
            // shown even when no share date exists.
            val lastSharedLabel =
                    f1_2.z(
                            R.string.gift_card_last_shared_on,
                            composer
                    )
            // The label style is the j field of the j7_2 looked up with composer.I(k7_2.b), the
            // value texts use i, and the share-again text uses k. The cast throws
            // ClassCastException for any other type.
            val labelStyle = (composer.I(k7_2.b) as j7_2).j
            i7_2.b(
                    lastSharedLabel,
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
            // The val is assigned on every branch below before it is read, so the text call always
            // gets a non-null string.
            val lastSharedDate: String
            val sharedClaimInfo = state.claimInfo
            // A null claimInfo gives an empty string, and so does claim info whose
            // linkShareTimestamp is null. Only when both exist is the value converted, so this row
            // always renders, possibly with an empty date.
            if (sharedClaimInfo != null) {
                val timestamp = sharedClaimInfo.linkShareTimestamp
                lastSharedDate =
                        if (timestamp != null)
                            // timestamp.value is read as epoch milliseconds by fromEpochMillis, so
                            // a value of 0 is shown as whatever date formatLocalDate produces for
                            // fromEpochMillis(0).
                            formatLocalDate(fromEpochMillis(timestamp.value))
                        else
                            ""
            } else {
                lastSharedDate = ""
            }
            // The date text passes null instead of a modifier and uses the i style.
            i7_2.b(
                    lastSharedDate,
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
            // This F, G, F, F run follows the first row's two texts.
            composer.F()
            composer.G()
            composer.F()
            composer.F()
            // composer.e(1853968400) and the single composer.F() after the claim block both run
            // whatever claimInfo holds, so the number of calls stays the same in both outcomes.
            composer.e(1853968400)
            // Copying claimInfo into a local val lets the null check narrow its type, and the
            // share-again condition below reuses the same snapshot.
            val claimInfo = state.claimInfo
            // The received date is only shown once the gift card has been claimed
            if (claimInfo != null) {
                // The comparison with true treats a null isClaimed as not claimed, so that claim
                // info shows no received row.
                val claimed = claimInfo.isClaimed == true
                val baseModifier = e_2.a_2.b
                if (claimed) {
                    // The gap element is emitted inside the branch, so it appears only together
                    // with the received row.
                    f5_2.a(
                            f_2.h(baseModifier, 0.0f, 8f, 1),
                            composer
                    )
                    val rowModifier2 = g_2.d(baseModifier, 1.0f)
                    val modifier2 =
                            h0.d_2.g
                    composer.e(693286680)
                    // This row block repeats the first row's sequence with its own hash, local map
                    // and materialized modifier, all reading the shared factory and setters.
                    val rowMeasurePolicy2 =
                            x1_2.a(
                                    modifier2,
                                    j1.a_2.a_3.j,
                                    composer,
                            )
                    composer.e(-1323940314)
                    val compoundKeyHash2 = composer.C()
                    val currentCompositionLocalMap2 = composer.z()
                    val materialized2 = c2.a0_2.a(rowModifier2)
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
                    // The received label comes from R.string.gift_card_received_on.
                    val receivedLabel =
                            f1_2.z(
                                    R.string.gift_card_received_on,
                                    composer
                            )
                    val receivedLabelStyle = (composer.I(k7_2.b) as j7_2).j
                    i7_2.b(
                            receivedLabel,
                            y2_2.d(
                                    baseModifier,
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
                            receivedLabelStyle,
                            composer,
                            0,
                            0,
                            65532
                    )
                    // A claimed card can still have a null claimTimestamp, and then the label
                    // shows next to an empty value.
                    i7_2.b(
                            claimInfo.claimTimestamp?.let { timestamp1 ->
                                formatLocalDate(fromEpochMillis(timestamp1.value))
                            }
                                    ?: "",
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
                }
            }
            composer.F()
            // composer.e(1248366118) is called before the share-again check whether or not the row
            // follows.
            composer.e(1248366118)
            // Shared but not yet claimed gift cards offer to share the link again
            val showShareAgainButton =
                    claimInfo?.isClaimed != true &&
                            claimInfo?.linkShareTimestamp != null
            // A null claimInfo yields false because its link share timestamp is null. isClaimed
            // false or null with a timestamp yields true, and isClaimed true yields false
            // regardless of the timestamp.
            if (showShareAgainButton) {
                val baseModifier = e_2.a_2.b
                // As with the received row, the gap element belongs to the share-again branch and
                // is skipped with it.
                f5_2.a(
                        f_2.h(baseModifier, 0.0f, 8f, 1),
                        composer
                )
                val rowModifier3 = g_2.d(baseModifier, 1.0f)
                val modifier3 =
                        h0.d_2.g
                composer.e(693286680)
                val rowMeasurePolicy3 =
                        x1_2.a(
                                modifier3,
                                j1.a_2.a_3.j,
                                composer,
                        )
                composer.e(-1323940314)
                val compoundKeyHash3 = composer.C()
                val currentCompositionLocalMap3 = composer.z()
                val materialized3 = c2.a0_2.a(rowModifier3)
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
                        rowMeasurePolicy3,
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
                // The share-again string comes from R.string.share_again through f1_2.z and is
                // then passed through ja.b_2.w with the composer and 0.
                val shareAgainText =
                        ja.b_2.w(
                                f1_2.z(
                                        R.string.share_again,
                                        composer
                                ),
                                composer,
                                0
                        )
                // color1 stays null without colorInfo. Otherwise colorInfo.foregroundColor goes
                // through p1.x1_2.b and is wrapped in p1.v0_2.
                val color1 =
                        if (colorInfo != null)
                            p1.v0_2(
                                    p1.x1_2.b(
                                            colorInfo.foregroundColor
                                    )
                            )
                        else
                            null
                // The composer.e and composer.F calls around this choice run in both cases. The
                // lookup through composer.I(s0.o0_2.a_5) happens only for a null color1, and its
                // f() becomes the color; otherwise the a field of color1 is used.
                composer.e(-1048678238)
                val color =
                        if (color1 == null)
                            (composer.I(s0.o0_2.a_5) as s0.n0_2).f()
                        else
                            color1
                                    .a
                composer.F()
                // The text is made clickable with androidx.compose.foundation.g_2.b on
                // baseModifier and uses the k style with the color chosen above.
                i7_2.b(
                        shareAgainText,
                        androidx.compose.foundation.g_2.b(
                                baseModifier,
                                {
                                    // The callback is read from state when the tap happens, not
                                    // when the row is built, and a null callback makes the tap do
                                    // nothing.
                                    val onShareAgainClicked = state.onShareAgainClicked
                                    if (onShareAgainClicked != null) {
                                        onShareAgainClicked.invoke()
                                    }
                                },
                        ),
                        color,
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
                        (composer.I(k7_2.b) as j7_2).k,
                        composer,
                        0,
                        0,
                        65528
                )
                // The share icon is loaded from its drawable resource through i2.e_2.b with the
                // composer.
                val shareIcon =
                        i2.e_2.b(
                                R.drawable.ic_klarna_share_20dp,
                                composer
                        )
                // The icon repeats the text's color choice under its own group key, so both end up
                // with the same color. Any change to one choice must be made to the other as well.
                val color12 =
                        if (colorInfo != null)
                            p1.v0_2(
                                    p1.x1_2.b(
                                            colorInfo.foregroundColor
                                    )
                            )
                        else
                            null
                composer.e(-1048677527)
                val color2 =
                        if (color12 == null)
                            (composer.I(s0.o0_2.a_5) as s0.n0_2).f()
                        else
                            color12
                                    .a
                composer.F()
                // The icon passes null as its second argument and gets the same clickable wrapper
                // as the text, so tapping either one runs state.onShareAgainClicked.
                v2_2.a(
                        shareIcon,
                        null,
                        androidx.compose.foundation.g_2.b(
                                baseModifier,
                                {
                                    val onShareAgainClicked = state.onShareAgainClicked
                                    if (onShareAgainClicked != null) {
                                        onShareAgainClicked.invoke()
                                    }
                                },
                        ),
                        color2,
                        composer,
                        56,
                        0
                )
                com.appsflyer.b_2.e(composer)
            }
            // s0.m0_2.b(composer) is the last call of the body and runs whether or not either
            // optional row was emitted.
            s0.m0_2.b(composer)
        }
    }
}
