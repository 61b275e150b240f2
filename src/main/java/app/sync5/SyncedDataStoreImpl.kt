/*
 * Reads and writes synced data through a ContentProvider: every write is a ContentResolver insert
 * or delete on a URI built from a sync path, and every read is a Flowable from
 * SyncedDataSource.observe. load and loadCollection turn cursor rows into SyncedEntity values,
 * drop repeats, then pass them to codec-based mappers. A sync run starts with an insert into
 * /_meta/sync_requests/, and the returned job URI is observed for its up and down states.
 */
package app.sync5

import io.reactivex.rxjava3.core.Flowable

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import logging.Logger
import app.sync6.Codec
import app.sync6.PushedData
import app.sync6.SyncedData
import app.sync6.SyncedEntity
import paths.SyncPath
import sync.RoundTripPair
import sync.RoundTripStatus
import app.util.ReflectionHelper
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import java.io.IOException
import java.util.Optional

class SyncedDataStoreImpl(context: Context, authorityName: String) : SyncedDataStoreApi {

    private val connection = SyncedDataConnection(context, authorityName)

    override fun saveAccount(accountId: String, accountSecret: String) {
        val data = ContentValues()
        data.put("account_id", accountId)
        data.put("account_secret", accountSecret)
        val absoluteUri = SyncPath.parse("/_meta/sync_account")
        val uri = connection.buildUri(absoluteUri)

        connection.contentResolver.insert(uri, data)
    }

    /**
     * The provider answers this empty insert with the new job's URI, which observeSyncJob watches;
     * a null answer throws instead of returning nothing to observe.
     */
    override fun requestSync(): Uri =
        connection.contentResolver.insert(
            connection.buildUri(
                SyncPath
                    .parse("/_meta/sync_requests/")
            ),
            ContentValues()
        ) ?: throw NullPointerException("uri for scheduled sync job was null")


    override fun saveAll(pushedData: List<PushedData>) {
        // One insert per item at that item's own path; an empty list writes nothing, and an
        // exception partway leaves earlier items written.
        pushedData.forEach { pushedData ->
            val data = ContentValues()
            data.put("content", pushedData.content)
            data.put("content_type", pushedData.contentType)
            data.put("revision", pushedData.revision)
            val uri: Uri = connection.buildUri(pushedData.path)

            connection.contentResolver.insert(uri, data)
        }
    }

    override fun <T> load(resourcePath: ResourcePath, codec: Codec<T>): Flowable<SyncedData<T?>> {
        val uri = connection.buildUri(resourcePath)
        // distinctUntilChanged compares successive Optionals with equals, so a requery yielding an
        // equal row emits nothing; DeserializeMapper then receives only changed values.
        return FlowableMap(
            connection.source.observe(uri, false) {
                // No row still yields an item, Optional.empty, so an absent resource is reported
                // rather than skipped.
                if (!it.moveToFirst()) {
                    Optional.empty()
                } else {
                    val ci_col = it.getColumnIndex("collection")
                    val ci_id = it.getColumnIndex("id")
                    val ci_content_type = it.getColumnIndex("content_type")
                    val ci_content = it.getColumnIndex("content")
                    val dto = ReflectionHelper.readSyncedEntity(it, ci_col, ci_id, ci_content_type, ci_content)
                    // A resource path must match at most one row; a second row is an error, not
                    // silently ignored.
                    if (it.moveToNext()) {
                        throw IllegalStateException("multiple results for $resourcePath")
                    }
                    Optional.of(dto)
                }
            }.distinctUntilChanged(),
            DeserializeMapper(
                store = this,
                codec = codec,
                source = resourcePath
            )
        )
    }

    override fun <T> loadCollection(collectionPath: CollectionPath, codec: Codec<T>): Flowable<List<SyncedData<T>>> {
        val uri = connection.buildUri(collectionPath)
        return FlowableMap(
            connection.source.observe(uri, true) {
                val ci_col = it.getColumnIndex("collection")
                val ci_id = it.getColumnIndex("id")
                val ci_content_type = it.getColumnIndex("content_type")
                val ci_content = it.getColumnIndex("content")
                // One entity per row, moving to each index in turn: a count of 3 reads positions
                // 0, 1 and 2, and an empty cursor gives an empty list.
                List<SyncedEntity>(it.count) { index ->
                    it.moveToPosition(index)
                    ReflectionHelper.readSyncedEntity(it, ci_col, ci_id, ci_content_type, ci_content)
                }
            }.distinctUntilChanged(),
            DeserializeCollectionMapper(
                store = this,
                codec = codec
            )
        )
    }

    override fun delete(resourcePath: ResourcePath) {
        val uri = connection.buildUri(resourcePath)
        connection.contentResolver.delete(uri, null, null)
    }

    override fun <T> save(data: SyncedData<out T>, codec: Codec<T>) {
        // Lowercased on write; deserialize compares ignoring case, so a codec reporting
        // "Text/Plain" still matches the stored "text/plain".
        val contentType = codec.contentType().lowercase()
        val content = codec.encode(data.data)
        val resourcePath = data.path
        // Only content and content_type are written; unlike saveAll, no revision is sent.
        val contentValues = ContentValues().apply {
            put("content", content)
            put("content_type", contentType)
        }

        val uri = connection.buildUri(resourcePath)
        connection.contentResolver.insert(uri, contentValues)
    }

    override fun observeSyncJob(syncJob: Uri): Flowable<RoundTripPair> {
        // Each emission re-reads the single job row; without distinctUntilChanged here, an
        // unchanged state pair can be emitted again.
        return connection.source.observe(syncJob, false) {
            if (!it.moveToFirst()) {
                throw IllegalStateException("unknown sync job ${SyncJobId(syncJob)}")
            }

            val up = it.getColumnIndex("state_up")
            val down = it.getColumnIndex("state_down")

            val upState = it.getString(up)
            val downState = it.getString(down)

            val result = RoundTripStatus.pairOf(upState, downState)
            if (it.moveToNext()) {
                throw IllegalStateException("multiple results for ${SyncJobId(syncJob)}")
            }
            result
        }
    }

    override fun syncAndObserve(): Flowable<RoundTripPair> {
        // Each call inserts a new sync request, so subscribers watch only the job created by that
        // call.
        val syncJob = requestSync()
        return observeSyncJob(syncJob)
    }

    companion object {
        fun <T> deserialize(data: SyncedEntity, codec: Codec<T>): SyncedData<T>? {
            val isValidContentType = data.contentType.equals(codec.contentType(), ignoreCase = true)
            if (!isValidContentType) {
                val contentType = data.contentType
                Logger.e(
                    IOException("Content-type mismatch during deserialization $contentType"),
                    "SyncedDataStore: content type mismatch ${codec.contentType()} vs $contentType at ${data.path}"
                )
                return null
            }

            try {
                return SyncedData(data.path, codec.decode(data.content))
            } catch (e: Exception) {
                Logger.e(e, "SyncedDataStore: ${codec.contentType()} dto deserialization failed for ${data.path}")
                return null
            }
        }
    }
}
