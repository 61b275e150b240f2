/*
 * Calls AchievementScreen again with the stored viewModel, onClick, modifier and a flag value from
 * P2.b_2.d(flags or 1). The changed argument is ignored.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.AchievementScreen
import de.belnoza.belnoza.feature.account.ui.achievement.BackPressHandler
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState
import kotlin.jvm.internal.Lambda

class AchievementTopBarLambda(@JvmField val viewModel: SettingsAchievementViewState, onClick: BackPressHandler, @JvmField val modifier: n0.h_2, @JvmField val flags: Int) : Lambda<Unit>(2), Function2<a0.j_2, Int, Unit> {
    @JvmField
    val onClick: Function0<Unit> = onClick

    override fun invoke(composer: a0.j_2, changed: Int) {
        val updatedFlags = P2.b_2.d(flags or 1)
        // onClick is stored as Function0, so it is cast back to BackPressHandler. The constructor
        // assigns the field only from a BackPressHandler parameter.
        AchievementScreen(viewModel, onClick as BackPressHandler, modifier, composer, updatedFlags)
    }
}
