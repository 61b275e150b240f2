package app.di3

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * The file of the app's preferences DataStore, in the app's files directory.
 */
class AppDataFile(private val context: Context) : () -> File {
    override fun invoke(): File = context.preferencesDataStoreFile("app_data")
}
