/*
 * Moves the work database file and its -journal, -shm and -wal sidecars out of the default
 * database directory into the no-backup directory on API 23 and above. getMigrationFiles builds
 * the map from old paths to new paths, and migrateWorkDatabase renames each file that exists,
 * logging any overwrite and whether each rename succeeded. Separately, views carry a lazily
 * created holder under a tag, and releasePoolingListeners walks a view tree to invoke the
 * listeners held there.
 */
package work.database

import android.content.Context
import android.os.Build
import android.view.View

import androidx.core.view.allViews
import androidx.work.Logger

import de.belnoza.belnoza.R

import java.io.File
import java.util.Collections

object WorkDbUtils {
    /**
     * allViews yields the view itself and every descendant. Each one is given a holder if it lacks
     * one, and its listeners are called from the last index down to the first.
     */
    fun releasePoolingListeners(view: View) {
        for (poolingContainerView in view.allViews) {
            val holder = getPoolingContainerHolder(poolingContainerView)
            val listeners = holder.a
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].a()
            }
        }
    }

    fun getWorkDatabaseFile(context: Context): File = context.getDatabasePath(WorkDbPathHelper.WORK_DATABASE_NAME)

    /**
     * The holder is created only once per view and cached in the tag, so repeated calls return the
     * same instance.
     */
    fun getPoolingContainerHolder(view: View): g4.b_2 {
        var tag = view.getTag(R.id.pooling_container_listener_holder_tag) as g4.b_2?
        if (tag == null) {
            tag = g4.b_2()
            view.setTag(R.id.pooling_container_listener_holder_tag, tag)
        }
        return tag
    }

    fun migrateWorkDatabase(context: Context) {
        val oldDatabasePath: File = getWorkDatabaseFile(context)
        // Only migrate the database if it exists
        if (Build.VERSION.SDK_INT >= 23 && oldDatabasePath.exists()) {
            Logger.get().a(WorkDbPathHelper.TAG, "Migrating WorkDatabase to the no-backup directory")
            val oldToNewDbPathMap = getMigrationFiles(context)
            // Move database and sidecar files to the no-backup directory
            for ((oldDbPath, newDbPath) in oldToNewDbPathMap) {
                // Missing sidecars, such as an absent -wal file, are skipped.
                if (oldDbPath.exists()) {
                    if (newDbPath.exists()) {
                        Logger.get().i(WorkDbPathHelper.TAG, "Over-writing contents of $newDbPath")
                    }
                    // A failed rename is only logged and does not throw, so the remaining files
                    // are still attempted.
                    val sb: String =
                        if (oldDbPath.renameTo(newDbPath)) {
                            "Migrated $oldDbPath" + "to $newDbPath"
                        } else {
                            "Renaming $oldDbPath to $newDbPath failed"
                        }
                    Logger.get()
                        .a(WorkDbPathHelper.TAG, sb)
                }
            }
        }
    }

    /**
     * Below API 23 the map is empty, so nothing is migrated.
     */
    fun getMigrationFiles(context: Context): Map<File, File> {
        val result: Map<File, File>
        if (Build.VERSION.SDK_INT < 23) {
            result = emptyMap()
        } else {
            val oldDatabasePath: File = getWorkDatabaseFile(context)
            val newDatabasePath: File =
                if (Build.VERSION.SDK_INT < 23) {
                    getWorkDatabaseFile(context)
                } else {
                    File(NoBackupDirProvider.getNoBackupDir(context), WorkDbPathHelper.WORK_DATABASE_NAME)
                }

            // This creates one pair per suffix, for example "<db dir>/androidx.work.workdb-wal" to
            // "<no-backup dir>/androidx.work.workdb-wal".
            val oldToNewDbPathMap =
                WorkDbPathHelper.sidecarSuffixes.associate { suffix ->
                    File(oldDatabasePath.path + suffix) to File(newDatabasePath.path + suffix)
                }

            result =
                if (oldToNewDbPathMap.isEmpty()) {
                    Collections.singletonMap(oldDatabasePath, newDatabasePath)
                } else {
                    // The map keeps insertion order, so the main database file is added after the
                    // sidecars and is renamed last.
                    val mutable = oldToNewDbPathMap.toMutableMap()
                    mutable[oldDatabasePath] = newDatabasePath
                    mutable
                }
        }
        return result
    }
}
