/*
 * Suspends until the referral service's removeRegionUseCase Rx result completes, and rethrows its
 * error if it fails.
 */
package app.achievement.settings

import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewModel
import kotlinx.coroutines.rx2.await

suspend fun clearFatalReferralState(viewModel: SettingsAchievementViewModel) {
    viewModel.referralService.removeRegionUseCase().await()
}
