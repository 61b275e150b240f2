package work.database

import androidx.work.Logger

object WorkDbPathHelper {
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /**
     * Old and new locations share this file name; only the directory differs.
     */
    const val WORK_DATABASE_NAME: String = "androidx.work.workdb"

    // Files that accompany the database file and move together with it
    val sidecarSuffixes: Array<String> =
        arrayOf(
            "-journal",
            "-shm",
            "-wal",
        )
}
