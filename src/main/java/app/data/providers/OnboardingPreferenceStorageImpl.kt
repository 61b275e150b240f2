/*
 * Persists the onboarding-viewed flag as a boolean in a Preferences DataStore, which is read
 * through IsOnboardingViewedFlow and written by editing.
 */
package app.data.providers

import g70.first
import i4.DataStore
import m4.Preferences
import m4.booleanPreferencesKey
import m4.edit

class OnboardingPreferenceStorageImpl(
    private val dataStore: DataStore<Preferences>,
) : OnboardingStorage {

    val onboardingKey = booleanPreferencesKey("onboarding_shown")

    override suspend fun isOnboardingViewed(): Boolean {
        // Takes only the first emitted value, so this reads the current state once.
        return IsOnboardingViewedFlow(dataStore.data, this).first()
    }

    override suspend fun setOnboardingViewed() {
        dataStore.edit { preferences ->
            preferences[onboardingKey] = true
        }
    }
}
