/*
 * Calls AchievementTitle with the stored count and colors. The flags come from P2.b_2.d(level or
 * 1); the incoming i is not used.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.AchievementTitle
import kotlin.jvm.internal.Lambda

class AchievementSectionLambda(@JvmField val primaryColor: Long, @JvmField val secondaryColor: Long, @JvmField val count: Int, @JvmField val titleColor: Long, @JvmField val level: Int) : Lambda<Unit>(2), Function2<a0.j_2, Int, Unit> {
    override fun invoke(it: a0.j_2, i: Int) {
        val flags = P2.b_2.d(level or 1)
        AchievementTitle(count, flags, primaryColor, secondaryColor, titleColor, it)
    }
}
