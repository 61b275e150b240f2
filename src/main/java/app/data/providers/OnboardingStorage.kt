/*
 * Abstracts reading and setting the persisted flag saying onboarding was viewed.
 */
package app.data.providers

interface OnboardingStorage {
    suspend fun isOnboardingViewed(): Boolean

    suspend fun setOnboardingViewed()
}
