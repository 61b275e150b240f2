/*
 * Builds the page body inside the given paddingValues. It emits a node whose modifier comes from
 * paddingValues and whose measure policy comes from J.h_2.e. Inside that node it draws ClaimButton
 * only when viewModel is non-null, then BackButton wired to onClick. Node emission follows a fixed
 * order: it.t(), then it.w or it.A, then four property writes, then the children, and finally
 * it.H().
 */
package app.achievement.settings

import components.BackButtonKt
import de.belnoza.belnoza.feature.account.ui.achievement.BackPressHandler
import de.belnoza.belnoza.feature.account.ui.achievement.ClaimButton
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState
import kotlin.jvm.internal.Lambda

class AchievementPageContent(@JvmField val viewModel: SettingsAchievementViewState?, onClick: BackPressHandler) : Lambda<Unit>(3), Function3<J.p0_2, a0.j_2, Int, Unit> {
    /**
     * Holds onClick as the Function0 type that BackButton takes. The constructor stores the given
     * BackPressHandler here unchanged.
     */
    @JvmField
    val onClick: Function0<Unit> = onClick

    override fun invoke(paddingValues: J.p0_2, it: a0.j_2, i: Int) {
        // When i has none of 0x2, 0x4 or 0x8 set, it.I(paddingValues) adds 4 or 2. For example, i
        // = 0 with a false result gives flags = 2.
        val flags = if ((i and 0xe) == 0) i or (if (it.I(paddingValues)) 4 else 2) else i
        // 0x5b keeps bits 0x01, 0x02, 0x08, 0x10 and 0x40. The value 18 needs 0x02 and 0x10 set
        // and the other bits clear.
        if ((flags and 0x5b) == 18 && it.u()) {
            it.x()
        } else {
            val modifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.f_2.e(n0.h_2.a_2.b,
                paddingValues), 1.0f)
            val measurePolicy = J.h_2.e(n0.b_2.a_2.a, false)
            val compoundKeyHash = it.D()
            val localMap = it.z()
            val materializedModifier = n0.g_2.c(it, modifier)
            val nodeFactory = M0.g_2.a_2.b
            // Emits the box node, then sets its measure policy, locals, key hash and modifier.
            if (it.v() !is a0.d_2) {
                T6.f_2.f()
                throw NullPointerException()
            }
            it.t()
            // it.o() picks between creating the node through it.w(nodeFactory) and the it.A()
            // path.
            if (it.o()) {
                it.w(nodeFactory)
            } else {
                it.A()
            }
            a0.n1_2.a(it, measurePolicy, M0.g_2.a_2.f_4)
            a0.n1_2.a(it, localMap, M0.g_2.a_2.e_4)
            val setKeyHash = M0.g_2.a_2.g
            // The key hash is written only when it.o() is true or it.f() differs from
            // compoundKeyHash, so an unchanged hash is not written again.
            if (it.o() || it.f() != compoundKeyHash) {
                C.W_2.c(compoundKeyHash, it, compoundKeyHash, setKeyHash)
            }
            a0.n1_2.a(it, materializedModifier, M0.g_2.a_2.d_4)
            // it.J and it.B bracket the conditional ClaimButton, so the calls between them differ
            // only in whether viewState is null.
            it.J(-700028084)
            val viewState = viewModel
            if (viewState != null) {
                ClaimButton(viewState, it, 8)
            }
            it.B()
            BackButtonKt.BackButton(0, 5, it, null, null, onClick)
            // it.H() ends the sequence begun at it.t() and comes after both children are emitted.
            it.H()
        }
    }
}
