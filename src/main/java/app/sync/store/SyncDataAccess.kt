/*
 * Bundles the content-provider plumbing the sync store shares: the context's ContentResolver, a
 * SyncedDataSource that runs observed queries on the computation scheduler, and URI building under
 * the authority's ".data" prefix.
 */
package app.sync.store

import app.sync5.SyncedDataSource
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import paths.SyncPath

internal class SyncDataAccess(
    context: Context,
    authority: String
) {
    private val authorityPrefix = "content://$authority.data"

    val contentResolver: ContentResolver = context.getContentResolver()

    val scheduledQueries: SyncedDataSource = SyncedDataSource(contentResolver, Schedulers.computation())

    // Content URIs are the authority prefix followed by the raw sync path.
    fun buildUri(path: SyncPath): Uri {
        return Uri.parse(authorityPrefix + path.asString())
    }
}
