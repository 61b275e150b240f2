/*
 * Logs a corrupt VelveVia login settings file and returns empty preferences. That is the
 * replacement content DataStore's ReplaceFileCorruptionHandler expects.
 */
package app.settings3

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import timber.log.Timber

object VelveViaCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences {
        Timber.e(exception, "Corrupted klarna login settings file, replacing with empty preferences")
        return emptyPreferences()
    }
}
