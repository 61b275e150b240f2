/*
 * Calls ClaimButton again with the stored viewModel and a flag value computed from the stored
 * flags. The changed argument it receives is ignored.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.ClaimButton
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState
import kotlin.jvm.internal.Lambda

class AchievementScreenLambda(@JvmField val viewModel: SettingsAchievementViewState, @JvmField val flags: Int) : Lambda<Unit>(2), Function2<a0.j_2, Int, Unit> {
    override fun invoke(composer: a0.j_2, changed: Int) {
        // Bit 1 is set before P2.b_2.d. For example, flags = 8 passes 9.
        val updatedFlags = P2.b_2.d(flags or 1)
        ClaimButton(viewModel, composer, updatedFlags)
    }
}
