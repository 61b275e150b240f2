/*
 * Resolves the general settings preferences DataStore file from the context each time it is
 * invoked.
 */
package app.settings3

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

class GeneralSettingsDataStore(val context: Context) : () -> File {
    override fun invoke(): File =
        context.preferencesDataStoreFile("datastore_general_settings")
}
