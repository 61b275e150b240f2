/*
 * Logs a corrupt onboarding settings file and returns empty preferences. This fits the function
 * DataStore's ReplaceFileCorruptionHandler takes, where the result becomes the new file content.
 */
package app.settings3

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import timber.log.Timber

object OnboardingCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences {
        Timber.e(exception, "Corrupted onboarding settings file, replacing with empty preferences")
        return emptyPreferences()
    }
}
