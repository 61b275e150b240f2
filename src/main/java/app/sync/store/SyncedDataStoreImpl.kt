/*
 * Implements the synced data store on top of a content provider reached through SyncDataAccess.
 * Writes are inserts or deletes on URIs built from sync paths; reads are observed query streams
 * whose cursors are mapped to entities, deduplicated with distinctUntilChanged and then converted
 * by OptionalEntityMapper or EntityListMapper, which are given this store and the serializer.
 * deserialize checks the stored content type and turns mismatches and deserializer failures into
 * logged nulls.
 */
package app.sync.store

import io.reactivex.rxjava3.core.Flowable
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath
import sync.PushedData
import sync.Serializer
import sync.SyncedData
import app.sync6.SyncedEntity
import sync2.SyncState
import app.logging.Logger2
import java.io.IOException
import java.util.Locale

/**
 * Silences the inspection for blocking calls; the ContentResolver inserts and deletes here run
 * synchronously on the caller's thread.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class SyncedDataStoreImpl(
    context: Context,
    authority: String
) : SyncedDataStore {

    companion object {
        // Returns null when the stored content type does not match or the content cannot be deserialized.
        @JvmStatic
        fun <T> deserialize(entity: SyncedEntity, serializer: Serializer<T>): SyncedData<T>? {
            val contentType = entity.contentType
            // When the types differ (ignoring case), the entity is logged and null is returned instead of
            // throwing.
            if (!contentType.equals(serializer.contentType(), ignoreCase = true)) {
                Logger2.e(
                    IOException("Content-type mismatch during deserialization $contentType"),
                    "SyncedDataStore: content type mismatch ${serializer.contentType()} vs $contentType at ${entity.path}")
                return null
            }

            // Any exception from the serializer is logged with the entity path and becomes null,
            // so one bad entity does not fail the caller.
            return try {
                SyncedData(entity.path, serializer.deserialize(entity.content))
            } catch (e: Exception) {
                Logger2.e(e, "SyncedDataStore: ${serializer.contentType()} dto deserialization failed for ${entity.path}")
                null
            }
        }
    }

    /**
     * Every resolver call and URI in this class goes through this single SyncDataAccess.
     */
    private val store = SyncDataAccess(context, authority)

    override fun saveAccount(accountId: String, accountSecret: String) {
        val values = ContentValues().apply {
            put("account_id", accountId)
            put("account_secret", accountSecret)
        }
        // The credentials are written as one row at the "/_meta/sync_account" path; the returned
        // URI is not used.
        store.contentResolver.insert(
                store.buildUri(SyncPath.parse("/_meta/sync_account")), values)
    }

    override fun <T> save(data: SyncedData<T>, mapper: Serializer<T>) {
        // Lowercased with Locale.ROOT so the stored type does not depend on the device locale, and
        // deserialize's case-insensitive comparison still matches the serializer's own casing.
        val contentType = mapper.contentType().lowercase(Locale.ROOT)
        val content = mapper.serialize(data.data)
        val values = ContentValues().apply {
            put("content", content)
            put("content_type", contentType)
        }
        store.contentResolver.insert(store.buildUri(data.path), values)
    }

    override fun saveRequests(requests: List<PushedData>) {
        // Each request is a separate insert, in list order; an empty list writes nothing.
        for (request in requests) {
            val values = ContentValues().apply {
                put("content", request.content)
                put("content_type", request.contentType)
                // Unlike save, pushed requests also store their revision.
                put("revision", request.revision)
            }
            store.contentResolver.insert(store.buildUri(request.path), values)
        }
    }

    override fun scheduleSync(): Uri {
        // Inserting empty values at "/_meta/sync_requests/" creates a job row; the provider's
        // returned URI identifies the job, and a null result is raised as an exception.
        return store.contentResolver.insert(
            store.buildUri(SyncPath.parse("/_meta/sync_requests/")), ContentValues()
        ) ?: throw NullPointerException("uri for scheduled sync job was null")
    }

    override fun observeJob(syncJob: Uri): Flowable<SyncState> {
        // Each query result is read by SyncJobStateMapper, which throws when the job row is
        // missing or duplicated.
        return store.scheduledQueries.observe(syncJob, false, SyncJobStateMapper(syncJob))
    }

    override fun <T : Any> load(resourcePath: ResourcePath, mapper: Serializer<T>): Flowable<SyncedData<T?>> {
        return store.scheduledQueries.observe(
                store.buildUri(resourcePath), false, ResourceRowMapper(resourcePath))
            .distinctUntilChanged()
            .map(OptionalEntityMapper(this, mapper, resourcePath) as io.reactivex.rxjava3.functions.Function<java.util.Optional<SyncedEntity>, SyncedData<T?>>)
    }

    override fun <T : Any> loadCollection(collectionPath: CollectionPath, mapper: Serializer<T>): Flowable<List<SyncedData<T>>> {
        return store.scheduledQueries.observe(
                store.buildUri(collectionPath), true, CollectionRowsMapper)
            .distinctUntilChanged()
            .map(EntityListMapper(this, mapper) as io.reactivex.rxjava3.functions.Function<List<SyncedEntity>, List<SyncedData<T>>>)
    }

    override fun delete(resourcePath: ResourcePath) {
        // No selection or arguments are given, so the URI alone decides which rows are deleted.
        store.contentResolver.delete(store.buildUri(resourcePath), null, null)
    }

    override fun scheduleAndObserve(): Flowable<SyncState> {
        // scheduleSync runs at call time, before any subscription, so the job exists even if the
        // returned Flowable is never subscribed.
        return observeJob(scheduleSync())
    }
}
