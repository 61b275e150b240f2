/*
 * Suspending contract for recording that onboarding was seen and for checking whether it should be
 * shown.
 */
package onboarding2

interface OnboardingService {

   suspend fun markOnboardingViewed()

   suspend fun isEligibleForOnboarding(): Boolean

}
