/*
 * Decides whether onboarding should be shown from three inputs: Play Services availability, the
 * stored viewed flag and the existing loyalty cards. Recording a view is delegated to the
 * preference storage.
 */
package onboarding2

import di.factory.FeatureAvailabilityService
import app.loyalty.LoyaltyCardService
import kotlinx.coroutines.reactive.awaitFirst

class OnboardingServiceImpl(
    private val loyaltyCardService: LoyaltyCardService,
    private val onboardingPreferenceStorage: OnboardingPreferenceStorage,
    private val featureAvailabilityService: FeatureAvailabilityService,
): OnboardingService {

    override suspend fun markOnboardingViewed() {
        onboardingPreferenceStorage.setOnboardingViewed()
    }

    override suspend fun isEligibleForOnboarding(): Boolean {
        // Without Play Services the result is false, and neither the cards nor the stored flag are
        // read.
        return if (!featureAvailabilityService.isPlayServicesAvailable()) false else {
            // Suspends until the unfiltered card stream emits its first list; awaitFirst throws if
            // the stream completes without emitting.
            val cards = loyaltyCardService.observeCardsUnfiltered().awaitFirst()
            // Having any card counts as already seen, so a user with cards is not eligible even if
            // the flag is unset.
            val wasAlreadySeen =
                onboardingPreferenceStorage.isOnboardingViewed()
                        || cards.isNotEmpty()
            !wasAlreadySeen
        }
    }

}
