/*
 * Suspends until the referral service's Rx call that clears the fatal referral state completes,
 * and rethrows its error if it fails.
 */
package settings.achievement

import de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewModel
import kotlinx.coroutines.rx2.await

private suspend fun SettingsAchievementViewModel.clearFatalReferralStateCoroutine() {
  referralService.clearFatalReferralState().await()
}
