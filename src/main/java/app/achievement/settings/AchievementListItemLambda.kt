/*
 * Draws an AchievementBadge for achievements[index] at each list position. The flag bits are built
 * from itemScope and index as in the other per-index item lambdas.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.AchievementBadge
import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewState
import kotlin.jvm.internal.Lambda

class AchievementListItemLambda(@JvmField val achievements: List<SettingsAchievementViewState.Category>) : Lambda<Unit>(4), Function4<K.c_2, Int, a0.j_2, Int, Unit> {
    override fun invoke(itemScope: K.c_2, index: Int, it: a0.j_2, i: Int) {
        var flags = i
        // The bits for itemScope are filled in only when i has neither 0x2 nor 0x4 set. Then
        // it.I(itemScope) picks 4 or 2.
        if ((i and 6) == 0) {
            flags = (if (it.I(itemScope)) 4 else 2) or i
        }
        if ((i and 0x30) == 0) {
            flags = flags or (if (it.i(index)) 32 else 16)
        }
        // 146 needs bits 0x02, 0x10 and 0x80 set and 0x01 clear. For example, i = 0x80 with both
        // checks false gives 0x80 | 2 | 16 = 146.
        if ((flags and 0x93) == 146 && it.u()) {
            it.x()
        } else {
            val category = achievements.get(index)
            it.J(-158866608)
            AchievementBadge(category, it, 8)
            it.B()
        }
    }
}
