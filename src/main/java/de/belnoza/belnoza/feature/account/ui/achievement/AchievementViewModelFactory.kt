/*
 * Builds the achievement view model by reading the referral token from the activity's launch
 * intent and passing it to the activity's injected factory.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AchievementViewModelFactory(
    private val activity: SettingsAchievementActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getStringExtra yields null when the extra is absent, and that null is passed on as the
        // referral code.
        val referralCode = activity.intent.getStringExtra("INTENT_KEY_REFERRAL_TOKEN")
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(referralCode) as T
    }
}
