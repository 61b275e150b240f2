package app.sync.store

import Qh.e_2
import Yk.a_2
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

    val scheduledQueries: e_2 = e_2(contentResolver, a_2.b)

    // Content URIs are the authority prefix followed by the raw sync path.
    fun buildUri(path: SyncPath): Uri {
        return Uri.parse(authorityPrefix + path.toRawPath())
    }
}
