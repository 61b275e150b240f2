/*
 * Decides onboarding eligibility from a feature gate, the user's existing loyalty cards and the
 * stored viewed flag, and passes marking to storage.
 */
package app.data.providers

import app.loyalty.LoyaltyCardService
import app.services.FeatureAvailabilityService
import k70.awaitFirst

class OnboardingServiceImpl(
    private val loyaltyCardService: LoyaltyCardService,
    private val onboardingPreferenceStorage: OnboardingStorage,
    private val featureAvailabilityService: FeatureAvailabilityService,
) : OnboardingService {

    override suspend fun markOnboardingViewed() {
        onboardingPreferenceStorage.setOnboardingViewed()
    }

    override suspend fun isEligibleForOnboarding(): Boolean {
        if (!featureAvailabilityService.isFeatureAvailable()) return false
        val existingCards = loyaltyCardService.observeCards().awaitFirst()
        val hasCards = existingCards.isNotEmpty()
        val isOnboardingViewed = onboardingPreferenceStorage.isOnboardingViewed()
        // Only true when there are no cards and onboarding is unviewed; for example, one card
        // gives false even if never viewed.
        return !(hasCards || isOnboardingViewed)
    }
}
