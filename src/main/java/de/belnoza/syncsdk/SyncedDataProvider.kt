package de.belnoza.syncsdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.sync.meta.SyncBackendConfig
import bootstrap.SyncBootstrap
import de.belnoza.syncsdk.dto.Account
import app.sync.BlobData
import de.belnoza.syncsdk.dto.Path
import app.sync.SyncedResource
import syncer.SyncJob
import syncer.SyncJobId
import syncer.SyncJobPhase
import syncer.SyncJobState
import logging.Logging
import paths.PathParser
import queue.enqueue
import sdk.SyncSdk
import tracking.JobStateTracker
import java.io.File

class SyncedDataProvider : ContentProvider() {

    private val syncEndpointKey =
        "de.belnoza.syncsdk.SYNC_ENDPOINT"

    private val bootstrapFileKey =
        "de.belnoza.syncsdk.BOOTSTRAP_FILE"

    private val sslPinningConfigKey =
        "de.belnoza.syncsdk.SSL_PINNING_CONFIG"

    private val logger = Logging.create("DataProvider")

    private val accountPath = Path.Resource("/_meta/", "sync_account")
    private val syncRequestsPath = Path.Collection("/_meta/sync_requests/")

    companion object {

        val Path.isMetaPath: Boolean
            get() {
                // Meta paths are recognised by the "/_meta/" prefix: on the name of a collection,
                // or on the collection of a resource.
                return this is Path.Collection && name.startsWith("/_meta/") ||
                    this is Path.Resource && collection.startsWith("/_meta/")
            }
    }

    private lateinit var pathParser: PathParser

    private lateinit var syncSdk: SyncSdk

    /**
     * All setup happens here because attachInfo runs before onCreate. A missing authority,
     * meta-data block or endpoint/bootstrap entry fails the attach. A missing pinning entry only
     * logs a warning.
     */
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        logger.debug("attaching SyncedDataProvider")

        val authority = info?.authority
        requireNotNull(authority) { "authority of the content provider missing in the android manifest" }
        pathParser = PathParser(authority)


        val metaData = context?.packageManager
            ?.resolveContentProvider(authority, PackageManager.GET_META_DATA)?.metaData
            ?: throw NullPointerException("No MetaData")

        val syncEndpoint = metaData.getString(syncEndpointKey)
            ?: throw NullPointerException("meta-data $syncEndpointKey missing in the android manifest")

        val bootstrapFile = metaData.getString(bootstrapFileKey)
            ?: throw NullPointerException("meta-data $bootstrapFileKey missing in the android manifest")

        val sslPinData = metaData.getString(sslPinningConfigKey)
        if (sslPinData == null) logger.warn("no ssl pinning config found, that may cause security issues")
        // format: "host:pin|host:pin|..."
        val sslPinningConfig = try {
            // Each "host:pin" entry is split only at its first colon, so a pin may itself contain
            // colons. "a.com:xyz|b.com:abc" becomes [(a.com, xyz), (b.com, abc)]. An entry with no
            // colon makes the destructuring throw, and the whole config falls back to null rather
            // than keeping the valid entries.
            sslPinData?.split("|")?.map { it.split(":", limit = 2) }?.map { (host, pin) ->
                host to pin
            }
        } catch (ex: Exception) {
            logger.error("The ssl pinning config data is not formatted correctly", ex)
            null
        }

        val backendConfig = SyncBackendConfig(syncEndpoint, File(context!!.cacheDir, "sync_http_cache_v1"), sslPinningConfig)

        val persistence = SyncBootstrap(context, bootstrapFile)

        syncSdk = SyncSdk(backendConfig, persistence, context).apply {
            // Job state changes and resource changes are both turned into content change
            // notifications on their URIs.
            scheduler.jobStateTracker.listeners.add(::broadcastJobStateChanged)
            store.listeners.add(::broadcastResourceChanged)
        }
    }

    private fun broadcastJobStateChanged(jobId: SyncJobId) {
        context?.contentResolver?.notifyChange(
            pathParser.toUri(
                Path.Resource(
                    "/_meta/sync_requests/",
                    jobId.value.toString()
                )
            ), null
        )
    }

    private fun broadcastResourceChanged(resource: Path.Resource, deleted: Boolean) {
        context?.contentResolver?.notifyChange(pathParser.toUri(resource), null)
    }

    /**
     * There is nothing left to do here, since attachInfo has already built everything.
     */
    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (values == null) throw NullPointerException("ContentValues was null")
        logger.debug("insert for $uri")
        val path = pathParser.parse(uri)
        val resultPath = when {
            path.isMetaPath -> {
                when (path) {
                    accountPath -> {
                        val accountId = values.getAsString("account_id")
                        val accountSecret = values.getAsString("account_secret")
                        val newAccount = Account(accountId, accountSecret)
                        logger.info("account is now set: $accountId")

                        // a stored account may only be written again with the same values
                        val sharedPreferences = syncSdk.scheduler.preferences.sharedPreferences
                        // A stored account counts only when both the id and the secret are
                        // present.
                        val storedAccount = sharedPreferences.getString("account_id", null)?.let { storedId ->
                            sharedPreferences.getString("account_secret", null)?.let { storedSecret ->
                                Account(storedId, storedSecret)
                            }
                        }
                        // Writing the same account again is allowed. Only a different id or secret
                        // is rejected.
                        if (storedAccount != null && storedAccount != newAccount) {
                            throw IllegalStateException("An existing account must not be changed!")
                        }
                        // commit writes synchronously, so the account is persisted before insert
                        // returns.
                        sharedPreferences.edit()
                            .putString("account_id", accountId)
                            .putString("account_secret", accountSecret)
                            .commit()
                        path
                    }
                    syncRequestsPath -> {
                        val scheduler = syncSdk.scheduler
                        val jobStateTracker = scheduler.jobStateTracker
                        val state = jobStateTracker.state
                        // The new id is one past the higher of the two last scheduled ids, so it
                        // is ahead of both the up and down sequences. With upLastScheduledId 4 and
                        // downLastScheduledId 6, the new job gets id 7.
                        val jobId = SyncJobId(
                            JobStateTracker.maxJobId(state.upLastScheduledId, state.downLastScheduledId).value + 1L
                        )
                        val job = SyncJob(jobId, true)
                        enqueue(scheduler.jobQueue, job)
                        scheduler.logger.info("scheduled up-down sync: $job")
                        // Both phases are marked scheduled, so a query for the returned URI
                        // reports "scheduled" for up and down.
                        jobStateTracker.setUpPhase(jobId, SyncJobPhase.SyncJobPhaseScheduled)
                        jobStateTracker.setDownPhase(jobId, SyncJobPhase.SyncJobPhaseScheduled)
                        // The returned URI has the shape that broadcastJobStateChanged notifies
                        // and that query resolves into job state.
                        Path.Resource(syncRequestsPath.name, jobId.value.toString())
                    }
                    else -> throw IllegalArgumentException("Unknown meta Path")
                }
            }
            else -> {
                // Keys that are absent from values come back as null.
                val contentType = values.getAsString("content_type")
                val content = values.getAsByteArray("content")
                val providedRevId = values.getAsString("revision")

                // Only single resources can be written. A collection URI is rejected.
                when (path) {
                    is Path.Collection -> throw IllegalArgumentException("insert only for named resources")
                    is Path.Resource -> {

                        val res = SyncedResource(path, BlobData(contentType, content))

                        if (providedRevId == null) {
                            val store = syncSdk.store
                            val contentValues = ContentValues().apply {
                                put("collection", path.collection)
                                put("id", path.id)
                                put("content_type", contentType)
                                put("content", content)
                                put("deleted", false)
                                // The state hash is taken from the resource built from this path
                                // and blob.
                                put("state_hash", res.hashCode())
                            }
                            // create the row if missing, then overwrite it
                            store.database.insertWithOnConflict(
                                "synced_resources",
                                null,
                                contentValues,
                                SQLiteDatabase.CONFLICT_IGNORE
                            )
                            // The insert above may be ignored when the row already exists. This
                            // update is what counts, and it must hit exactly one row.
                            val rowsUpdated = store.database.update(
                                "synced_resources",
                                contentValues,
                                "collection = ? AND id = ?",
                                arrayOf(path.collection, path.id)
                            )
                            store.logger.debug("put result was success: ${rowsUpdated == 1} ($path)")
                            if (rowsUpdated != 1) {
                                throw IllegalStateException("was not updated")
                            }
                            store.notifyListeners(path, false)
                        } else {
                            val store = syncSdk.store
                            val database = store.database
                            database.beginTransactionNonExclusive()
                            val stored: Boolean
                            try {
                                // The store call and its writes run in one transaction. Listeners
                                // hear about the change only when the store reports that the
                                // resource was stored.
                                stored = store.storeResource(res, providedRevId)
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                            if (stored) {
                                store.notifyListeners(path, true)
                            }
                        }
                        path
                    }
                }
            }
        }
        logger.debug("insert for $uri returned $resultPath")
        return pathParser.toUri(resultPath)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = throw NotImplementedError("unused")

    override fun getType(uri: Uri): String =
        throw NotImplementedError("unused. there is no need to get just the content type, yet")

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?): Cursor? {
        logger.debug("query for $uri")
        val path = pathParser.parse(uri)

        return when {
            path.isMetaPath -> {
                when (path) {
                    is Path.Resource -> {
                        if (path.collection == syncRequestsPath.name) {
                            // A non-numeric id throws NumberFormatException here.
                            val jobId = SyncJobId(path.id.toLong())
                            val jobStateTracker = syncSdk.scheduler.jobStateTracker

                            val upComparison = jobId.compareTo(jobStateTracker.state.upLastSuccessfulId)
                            // The checks run from the most advanced phase to the least advanced,
                            // and the first bound the id does not exceed wins. With
                            // upLastSuccessfulId 5 and upLastFailedId 7, job 6 reports
                            // FinishedWithError. An id above upLastScheduledId is Unknown.
                            val upState = when {
                                upComparison <= 0 -> SyncJobPhase.SyncJobPhaseFinishedSuccessful
                                jobId.compareTo(jobStateTracker.state.upLastFailedId) <= 0 -> SyncJobPhase.SyncJobPhaseFinishedWithError
                                jobId.compareTo(jobStateTracker.state.upLastStartedId) <= 0 -> SyncJobPhase.SyncJobPhaseRunning
                                jobId.compareTo(jobStateTracker.state.upLastScheduledId) <= 0 -> SyncJobPhase.SyncJobPhaseScheduled
                                else -> SyncJobPhase.SyncJobPhaseUnknown
                            }

                            val downState = when {
                                jobId.compareTo(jobStateTracker.state.downLastSuccessfulId) <= 0 -> SyncJobPhase.SyncJobPhaseFinishedSuccessful
                                jobId.compareTo(jobStateTracker.state.downLastFailedId) <= 0 -> SyncJobPhase.SyncJobPhaseFinishedWithError
                                jobId.compareTo(jobStateTracker.state.downLastStartedId) <= 0 -> SyncJobPhase.SyncJobPhaseRunning
                                jobId.compareTo(jobStateTracker.state.downLastScheduledId) <= 0 -> SyncJobPhase.SyncJobPhaseScheduled
                                else -> SyncJobPhase.SyncJobPhaseUnknown
                            }
                            // The cursor has a single row holding the phase enum names for the up
                            // and down directions.
                            MatrixCursor(
                                arrayOf(
                                    "state_up",
                                    "state_down"
                                ),
                                1
                            ).apply {
                                addRow(
                                    SyncJobState(upState, downState).run {
                                        arrayOf(
                                            up.name,
                                            down.name
                                        )
                                    }
                                )
                            }
                        } else null
                    }
                    else -> null
                } ?: throw IllegalArgumentException("Unknown meta query for path $path")
            }
            else -> {
                // Projection, selection, selectionArgs and sortOrder are ignored. The fixed
                // columns are returned, and soft-deleted rows are always excluded.
                when (path) {
                    is Path.Collection -> {
                        syncSdk.store.database.query(
                            "synced_resources",
                            arrayOf(
                                "collection",
                                "id",
                                "content_type",
                                "content"
                            ),
                            "collection = ? AND NOT deleted",
                            arrayOf(path.name),
                            null,
                            null,
                            null
                        )
                    }
                    is Path.Resource -> {
                        syncSdk.store.database.query(
                            "synced_resources",
                            arrayOf(
                                "collection",
                                "id",
                                "content_type",
                                "content"
                            ),
                            "collection = ? AND id = ? AND NOT deleted",
                            arrayOf(path.collection, path.id),
                            null,
                            null,
                            null
                        )
                    }
                }
            }

        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        logger.debug("delete for $uri")
        val path = pathParser.parse(uri)
        if (path.isMetaPath) {
            throw IllegalArgumentException("deletion of meta resources not available")
        } else {
            val p: Path.Resource = when (path) {
                is Path.Collection -> throw IllegalArgumentException("deletion of complete collection not supported")
                is Path.Resource -> path
            }

            val store = syncSdk.store

            // resources are only marked as deleted
            val rowsAffected = store.database.update(
                "synced_resources",
                ContentValues().apply {
                    // The state hash is reset and the row is flagged, not removed. This keeps it
                    // excluded from queries.
                    put("state_hash", 0)
                    put("deleted", true)
                },
                "collection = ? AND id = ? AND NOT deleted",
                arrayOf(p.collection, p.id)
            )

            store.logger.debug("after delete rows affected: $rowsAffected")
            // Because the update skips rows that are already deleted, deleting twice returns 0 and
            // does not notify listeners again. More than one matching row throws.
            return when (rowsAffected) {
                0 -> 0
                1 -> {
                    store.notifyListeners(p, false)
                    1
                }
                else -> throw IllegalArgumentException("updated multiple entries")
            }
        }
    }

}
