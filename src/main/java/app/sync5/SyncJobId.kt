/*
 * Wraps a sync job Uri so messages print it as SyncJob(uri=...).
 */
package app.sync5

import android.net.Uri

@JvmInline
value class SyncJobId(val uri: Uri) {

    override fun toString(): String {
        return "SyncJob(uri=$uri)"
    }
}
