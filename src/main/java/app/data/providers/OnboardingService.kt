/*
 * Declares recording onboarding as viewed and checking whether onboarding applies.
 */
package app.data.providers

interface OnboardingService {
    suspend fun markOnboardingViewed()
    suspend fun isEligibleForOnboarding(): Boolean
}
