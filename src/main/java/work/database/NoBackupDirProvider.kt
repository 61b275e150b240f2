/*
 * Returns the context's no-backup files directory, the destination for the work database.
 */
package work.database

import android.content.Context

import java.io.File

object NoBackupDirProvider {
    fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}
