/*
 * Contract for streaming achievement actions and requesting a claim.
 */
package achievements

import h50.k_2

interface AchievementService {
    fun observeAchievements(): k_2<List<CategoryListAction>>
    fun claimAchievement(wrappedAchievement: CategoryListAction)
}
