package app.di3

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * What the app's preferences DataStore holds after its file turned out corrupt: nothing, so every
 * stored value starts over from its default.
 */
object AppDataReset : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences = emptyPreferences()
}
