/*
 * Builds the licenses screen and each of its rows. LicensesScreen passes a top bar and a padded
 * lazy list to s0.c5_2.b, and LicenseListBuilder fills that list with one LicenseItemRow per
 * license. Each row emits a row node holding a column of texts and an icon button, and its calls
 * on restartComposer must keep the order shown. Both functions end by storing, on the composer's
 * scope, a callback that repeats the call with the same inputs.
 */
package licenses

import android.content.Context
import androidx.compose.ui.Modifier
import appbar.AppBars
import de.belnoza.belnoza.R
import app.config2.LicenseList.LicenseItem

/**
 * Displays the screen to browse licenses of the libraries used by the app.
 */
fun LicensesScreen(
    licenses: y60.b_2<LicenseItem>,
    onBackPress: () -> Unit,
    modifier: Modifier?,
    composer: w0.k_2,
    changed: Int,
    defaults: Int,
) {
    // Every later call goes to the composer returned by p for this key, including the final a0()
    // scope lookup.
    val restartComposer = composer.p(-545383334)
    // Bit 4 of defaults set means modifier is ignored and the plain Modifier is used; otherwise
    // modifier must be non-null or !! throws. For example, defaults = 4 never touches modifier.
    val screenModifier: Modifier = if ((defaults and 4) != 0) Modifier else modifier!!
    // The caller's modifier comes first and g_2.c is appended after it.
    val fillModifier = screenModifier.then(androidx.compose.foundation.layout.g_2.c)
    // The top bar skips when the 0xB bits equal 2 and s() is true. Otherwise it draws
    // AppBars.topBar with onBackPress and the app_licensing string.
    val topBar = e1.b_2.b(restartComposer, -211479265) { topBarComposer: w0.k_2, topBarChanged: Int ->
        if ((topBarChanged and 0xB) == 2 && topBarComposer.s()) {
            topBarComposer.x()
        } else {
            AppBars.topBar(
                null,
                onBackPress,
                c0.f1_2.z(R.string.app_licensing, topBarComposer),
                topBarComposer,
                0,
                1,
            )
        }
    }
    val content = e1.b_2.b(restartComposer, 1027110168) { padding: h0.q1_2, contentComposer: w0.k_2, contentChanged: Int ->
        var dirty = contentChanged
        // Zero 0xE bits leave padding's state unknown, so H(padding) supplies 4 or 2.
        if ((contentChanged and 0xE) == 0) {
            dirty = contentChanged or (if (contentComposer.H(padding)) 4 else 2)
        }
        // 0x5B masked to 18 needs 2 in the padding slot and 16 in the composer slot. For example,
        // dirty = 18 calls x(), while dirty = 20 (a different padding) draws the list.
        if ((dirty and 0x5B) == 18 && contentComposer.s()) {
            contentComposer.x()
        } else {
            // padding is applied to a fresh Modifier via f_2.e, and a new LicenseListBuilder over
            // licenses becomes the list content each time this runs.
            i0.a_2.a(
                androidx.compose.foundation.layout.f_2.e(Modifier, padding),
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                LicenseListBuilder(licenses),
                contentComposer,
                0,
                254,
            )
        }
    }
    s0.c5_2.b(
        fillModifier,
        null,
        topBar,
        null,
        null,
        null,
        0,
        false,
        null,
        false,
        null,
        0.0f,
        0L,
        0L,
        0L,
        0L,
        0L,
        content,
        restartComposer,
        384,
        12582912,
        131066,
    )
    // a0() may return null, in which case no callback is stored.
    val scope = restartComposer.a0()
    if (scope != null) {
        // The callback passes screenModifier rather than modifier, so the !! is not reached when
        // defaults has bit 4 set. Bit 1 is added to changed through w0.c2_2.a.
        scope.d = { updatedComposer: w0.k_2, _: Int ->
            LicensesScreen(
                licenses,
                onBackPress,
                screenModifier,
                updatedComposer,
                w0.c2_2.a(changed or 1),
                defaults,
            )
        }
    }
}

/**
 * Row with the library name and its optional repository link; tapping the row opens the
 * repository, the icon button opens the license.
 */
fun LicenseItemRow(
    licenseItem: LicenseItem,
    composer: w0.k_2,
    changed: Int,
) {
    val restartComposer = composer.p(-1615072353)
    // The cast throws ClassCastException if the value read is not a Context.
    val context = restartComposer.I(androidx.compose.ui.platform.d1_2.b_4) as Context
    val companion = Modifier
    // The row fills width 1.0f and carries OpenLicenseUriAction through g_2.b. That action does
    // nothing for items without repoUri.
    val uriActionModifier = androidx.compose.foundation.g_2.b(
        androidx.compose.foundation.layout.g_2.d(companion, 1.0f),
        OpenLicenseUriAction(context, licenseItem),
    )
    val padding = 16f
    // Only the third numeric argument is nonzero (16f), and mask 11 goes with it.
    val rowModifier = androidx.compose.foundation.layout.f_2.j(uriActionModifier, 0.0f, 0.0f, padding, 0.0f, 11)
    val verticalAlignment = j1.a_2.a_3.k
    val horizontalArrangement = h0.d_2.g

    // Row layout node
    restartComposer.e(693286680)
    // The row's measure policy comes from the arrangement and alignment chosen above.
    val rowMeasurePolicy = h0.x1_2.a(horizontalArrangement, verticalAlignment, restartComposer)
    restartComposer.e(-1323940314)
    val rowHash = restartComposer.P
    val rowLocals = restartComposer.S()
    val nodeFactory = e2.d_2.a_2.b_4
    val rowContent = c2.a0_2.a(rowModifier)
    val applier = restartComposer.a
    // Any applier other than a w0.d_2 runs m1.n_2.h() and throws NullPointerException, so no row
    // node is emitted.
    if (applier !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
    }
    restartComposer.r()
    // When O is true a node is created from nodeFactory with K; otherwise A() is called.
    if (restartComposer.O) {
        restartComposer.K(nodeFactory)
    } else {
        restartComposer.A()
    }
    val setMeasurePolicy = e2.d_2.a_2.f_4
    // These setter objects are reused for the column, so both nodes receive measure policy, locals
    // and key hash the same way.
    w0.u3_2.c(restartComposer, rowMeasurePolicy, setMeasurePolicy)
    val setCompositionLocals = e2.d_2.a_2.e_4
    w0.u3_2.c(restartComposer, rowLocals, setCompositionLocals)
    val setCompositeKeyHash = e2.d_2.a_2.i
    // The key hash is written when O is true or f() differs from rowHash. With O false and an
    // unchanged hash, the write is skipped.
    if (restartComposer.O || restartComposer.f() != rowHash) {
        b0.b_2.b(rowHash, restartComposer, rowHash, setCompositeKeyHash)
    }
    androidx.fragment.app.m_2.e(0, rowContent, w0.t2_2(restartComposer), restartComposer, 2058660585)
    val rowScope = h0.z1_2.a

    // Column layout node with the texts
    val columnModifier = rowScope.a(
        androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.f_2.f(companion, padding), 1.0f),
        1.0f,
        true,
    )
    // The column is emitted exactly like the row, reusing applier, nodeFactory and setters.
    // rowScope.a gives it factor 1.0f against the button's 0.1f.
    restartComposer.e(-483455358)
    val columnMeasurePolicy = h0.o_2.a(h0.d_2.c, j1.a_2.a_3.m, restartComposer)
    restartComposer.e(-1323940314)
    val columnHash = restartComposer.P
    val columnLocals = restartComposer.S()
    val columnContent = c2.a0_2.a(columnModifier)
    // Same applier check as for the row.
    if (applier !is w0.d_2) {
        m1.n_2.h()
        throw NullPointerException()
    }
    restartComposer.r()
    if (restartComposer.O) {
        restartComposer.K(nodeFactory)
    } else {
        restartComposer.A()
    }
    w0.u3_2.c(restartComposer, columnMeasurePolicy, setMeasurePolicy)
    w0.u3_2.c(restartComposer, columnLocals, setCompositionLocals)
    if (restartComposer.O || restartComposer.f() != columnHash) {
        b0.b_2.b(columnHash, restartComposer, columnHash, setCompositeKeyHash)
    }
    androidx.fragment.app.m_2.e(0, columnContent, w0.t2_2(restartComposer), restartComposer, 2058660585)
    // The library name uses field i of the s0.k7_2.b value, while the link text uses field j.
    s0.i7_2.b(
        licenseItem.libraryName,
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
        2,
        false,
        1,
        0,
        null,
        (restartComposer.I(s0.k7_2.b) as s0.j7_2).i,
        restartComposer,
        0,
        3120,
        55294,
    )
    // This e call runs for every item, before and regardless of the repoUri check.
    restartComposer.e(1752912720)
    if (licenseItem.repoUri != null) {
        // LicenseUrlText is wrapped by e1.b_2.b under its own key and passed to w0.z_2.a with a
        // value built from l4.b_2.d.
        w0.z_2.a(
            s0.s0_2.a_5.b(
                l4.b_2.d(restartComposer, 0),
            ),
            e1.b_2.b(restartComposer, 643989460, LicenseUrlText(licenseItem)),
            restartComposer,
            48,
        )
    }
    b0.c_2.a(restartComposer, false, false, true, false)
    restartComposer.W(false)
    // The icon button runs OpenLicenseLinkAction, which opens licenseUri, and draws
    // LicenseComposables.fileIconContent.
    s0.u2_2.a(
        OpenLicenseLinkAction(context, licenseItem),
        rowScope.a(androidx.compose.foundation.layout.g_2.d(companion, 1.0f), 0.1f, true),
        false,
        null,
        LicenseComposables.fileIconContent,
        restartComposer,
        24576,
        12,
    )
    // With the W(false) above, this makes five W calls against five earlier e calls. Keep them in
    // step when adding or removing a node.
    restartComposer.W(false)
    restartComposer.W(true)
    restartComposer.W(false)
    restartComposer.W(false)
    val scope = restartComposer.a0()
    if (scope != null) {
        // LicenseItemWrapper keeps licenseItem and the original changed bits for a later repeat of
        // this row.
        scope.d = LicenseItemWrapper(licenseItem, changed)
    }
}
