/*
 * Wraps AchievementCardContentLambda for a single view state in a0.x_2.a. It passes contentAlpha
 * set to 0.74f or 0.6f, chosen from the color read through W.k0_2.a_5 and the light flag read
 * through W.e0_2.a_5.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.AchievementCardContentLambda
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState
import kotlin.jvm.internal.Lambda

class AchievementItemLambda(@JvmField val viewModel: SettingsAchievementViewState) : Lambda<Unit>(3), Function3<K.c_2, a0.j_2, Int, Unit> {
    override fun invoke(itemScope: K.c_2, it: a0.j_2, i: Int) {
        // 0x51 keeps bits 0x01, 0x10 and 0x40. Only a result of exactly 16 lets it.u() send
        // control to it.x().
        if ((i and 0x51) == 16 && it.u()) {
            it.x()
        } else {
            val contentAlpha = W.j0_2.a_5
            // Worked case: with isLight true and E6.e_2.q(contentColor) = 0.7, the test passes and
            // alpha is 0.74f. At 0.3 the test fails and alpha is 0.6f.
            val contentColor = (it.h(W.k0_2.a_5) as u0.c0_2).a
            val isLight = (it.h(W.e0_2.a_5) as W.d0_2).i()
            // Medium alpha, chosen by content luminance against the light or dark theme.
            val alpha = if (if (isLight) E6.e_2.q(contentColor) > 0.5 else E6.e_2.q(contentColor) < 0.5) 0.74f else 0.6f
            a0.x_2.a(contentAlpha.c(alpha),
                i0.b_2.b(-253056425, AchievementCardContentLambda(viewModel), it), it, 56)
        }
    }
}
