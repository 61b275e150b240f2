/*
 * Stores the onboarding-viewed flag as a boolean in a Preferences DataStore. Reads take the
 * current snapshot, and writes set the flag to true.
 */
package onboarding2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class OnboardingPreferenceStorageImpl(
    private val dataStore: DataStore<Preferences>,
): OnboardingPreferenceStorage {

    private val viewedKey = booleanPreferencesKey("onboarding_shown")

    override suspend fun isOnboardingViewed(): Boolean {
        // Takes only the first emitted snapshot, so the call returns once instead of observing
        // changes; a missing key reads as false.
        return dataStore.data.map { it[viewedKey] ?: false }.first()
    }

    override suspend fun setOnboardingViewed() {
        dataStore.edit { it[viewedKey] = true }
    }
}
