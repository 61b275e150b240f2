package app.sync5

import android.database.Cursor
import android.net.Uri
import io.reactivex.rxjava3.functions.Function

/**
 * Queries [uri] and reads the cursor with [mapper]; the cursor is closed afterwards.
 */
internal class ObserveMapper<T : Any>(
    private val dataSource: SyncedDataSource,
    private val uri: Uri,
    private val mapper: (Cursor) -> T,
) : Function<Uri, T> {
    override fun apply(changed: Uri): T {
        val cursor = dataSource.contentResolver.query(uri, null, null, null, null)
            ?: throw IllegalStateException("query for $uri returned no cursor")
        return cursor.use(mapper)
    }
}
