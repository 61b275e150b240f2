/*
 * Logs corruption of the RenviZa preferences file and yields empty preferences. That result
 * matches the replacement content DataStore's ReplaceFileCorruptionHandler expects.
 */
package app.settings3

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import timber.log.Timber

object RenviZaCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences {
        Timber.e(exception, "Corrupted migration wall preferences, replacing with empty preferences")
        return emptyPreferences()
    }
}
