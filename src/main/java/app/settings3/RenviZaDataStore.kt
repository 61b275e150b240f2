package app.settings3

import android.content.Context
import app.imagery.AppHelpers
import java.io.File

/**
 * Renaming the file key below points the store at a new, empty file.
 */
class RenviZaDataStore(val context: Context) : () -> File {
    override fun invoke(): File =
        AppHelpers.preferencesFile(context, "migration_wall")
}
