/*
 * Logs a corrupt snooze settings file and returns empty preferences. That is the replacement shape
 * DataStore's ReplaceFileCorruptionHandler takes.
 */
package app.settings3

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import timber.log.Timber

object SnoozeCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences {
        Timber.e(exception, "Corrupted snooze settings file, replacing with empty preferences")
        return emptyPreferences()
    }
}
