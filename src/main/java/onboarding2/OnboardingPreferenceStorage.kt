/*
 * Suspending contract for reading and setting a stored flag that records whether onboarding was
 * viewed.
 */
package onboarding2

interface OnboardingPreferenceStorage {

   suspend fun isOnboardingViewed(): Boolean

   suspend fun setOnboardingViewed()
}
