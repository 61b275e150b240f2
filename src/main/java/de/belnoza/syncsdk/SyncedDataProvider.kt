/*
 * Exposes the sync SDK to other app components through Android's ContentProvider interface,
 * turning content URIs into Path values and sending each call either to meta handling or to stored
 * resources. attachInfo reads the authority and manifest meta-data, builds the backend config and
 * SyncSdk, and registers change listeners. Every other method relies on the lateinit fields it
 * sets. Paths under "/_meta/" set the account, schedule sync jobs and report job state, while all
 * other paths insert, query or delete resources. Job and resource changes are mapped back to URIs
 * and announced through the ContentResolver so observers can react.
 */
package de.belnoza.syncsdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.sync.AssetStreamProvider
import app.sync.meta.SyncBackendConfig
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncedResource
import de.belnoza.syncsdk.syncer.SyncJobId
import de.belnoza.syncsdk.util.Logger
import java.io.File

class SyncedDataProvider : ContentProvider() {

    /**
     * These strings are the manifest meta-data keys; the endpoint key also doubles as the name of
     * the overriding system property.
     */
    private val syncEndpointKey =
        "de.belnoza.syncsdk.SYNC_ENDPOINT"

    private val bootstrapFileKey =
        "de.belnoza.syncsdk.BOOTSTRAP_FILE"

    private val sslPinningConfigKey =
        "de.belnoza.syncsdk.SSL_PINNING_CONFIG"

    private val logger = Logger.forTag("DataProvider")

    /**
     * Compared by equality in insert, so only these exact paths select the account and
     * sync-request branches.
     */
    private val accountPath = Path.Resource("/_meta/", "sync_account")
    private val syncRequestsPath = Path.Collection("/_meta/sync_requests/")

    companion object {

        // Both Path kinds count as meta when their collection starts with "/_meta/", so something
        // like "/_meta/other/" is meta too and then gets rejected by insert and query as unknown.
        val Path.isMetaPath: Boolean
            get() {
                return this is Path.Collection && collection.startsWith("/_meta/") ||
                    this is Path.Resource && collection.startsWith("/_meta/")
            }
    }

    /**
     * Both fields are assigned in attachInfo; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pathParser: PathParser

    private lateinit var syncSdk: SyncSdk

    /**
     * The framework calls attachInfo before onCreate, so all setup happens here and a failure
     * aborts attaching the provider.
     */
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        logger.debug("attaching SyncedDataProvider")

        val authority = info?.authority
        requireNotNull(authority) { "authority of the content provider missing in the android manifest" }
        pathParser = PathParser(authority)


        // Meta-data is read through the PackageManager entry for this same authority, and without
        // a meta-data bundle the provider cannot start.
        val metaData = context?.packageManager
            ?.resolveContentProvider(authority, PackageManager.GET_META_DATA)?.metaData
            ?: throw NullPointerException("No MetaData")

        // The system property, when set, points the app at another sync server (see stubs/java/backend).
        val syncEndpoint = System.getProperty(syncEndpointKey) ?: metaData.getString(syncEndpointKey)
            ?: throw NullPointerException("meta-data $syncEndpointKey missing in the android manifest")

        val bootstrapFile = metaData.getString(bootstrapFileKey)
            ?: throw NullPointerException("meta-data $bootstrapFileKey missing in the android manifest")

        val sslPinData = metaData.getString(sslPinningConfigKey)
        if (sslPinData == null) logger.warn("no ssl pinning config found, that may cause security issues")
        // format: "host:pin|host:pin|..."
        val sslPinningConfig = try {
            // Each entry splits only at its first colon, e.g. "a.com:k1|b.com:x:y" gives (a.com,
            // k1) and (b.com, x:y). An entry with no colon fails the destructuring, lands in the
            // catch and drops pinning entirely.
            sslPinData?.split("|")?.map { it.split(":", limit = 2) }?.map { (host, pin) ->
                host to pin
            }
        } catch (ex: Exception) {
            logger.error("The ssl pinning config data is not formatted correctly", ex)
            null
        }

        // The HTTP cache lives in the app cache directory, so the system may clear it.
        val backendConfig = SyncBackendConfig(syncEndpoint, File(context!!.cacheDir, "sync_http_cache_v1"), sslPinning = sslPinningConfig)

        val persistence = AssetStreamProvider(context, bootstrapFile)

        syncSdk = SyncSdk(backendConfig, persistence, context).apply {
            addJobStateChangedListener(::broadcastJobStateChanged)
            addResourceChangedListener(::broadcastResourceChanged)
        }
    }

    /**
     * This builds the same "/_meta/sync_requests/<id>" URI that insert returns for a scheduled
     * job, so observers of that URI hear about state changes.
     */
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
     * Returns true unconditionally because attachInfo has already done all initialization.
     */
    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (values == null) throw NullPointerException("ContentValues was null")
        logger.debug("insert for $uri")
        val path = pathParser.fromUri(uri)
        val resultPath = when {
            path.isMetaPath -> {
                when (path) {
                    // Reached only for the exact account resource; any other meta path falls to
                    // the else branch and throws.
                    accountPath -> {
                        val accountId = values.getAsString("account_id")
                        val accountSecret = values.getAsString("account_secret")
                        val newAccount = Account(accountId, accountSecret)
                        logger.info("account is now set: $accountId")

                        // a stored account may only be written again with the same values; a different
                        // id or secret is rejected
                        syncSdk.setAccount(newAccount)
                        path
                    }
                    syncRequestsPath -> {
                        // Up and down are both scheduled, so a query for the returned URI reports
                        // "scheduled" for up and down.
                        val job = syncSdk.scheduleSync()
                        Path.Resource(syncRequestsPath.collection, job.id.value.toString())
                    }
                    else -> throw IllegalArgumentException("Unknown meta Path")
                }
            }
            else -> {
                // getAsString and getAsByteArray return null for absent keys, and those nulls go
                // straight into Data.
                val contentType = values.getAsString("content_type")
                val content = values.getAsByteArray("content")
                val providedRevId = values.getAsString("revision")

                when (path) {
                    is Path.Collection -> throw IllegalArgumentException("insert only for named resources")
                    is Path.Resource -> {

                        val res = SyncedResource(path, Data(contentType, content))

                        // The presence of "revision" picks between put and putSynced, e.g. values
                        // with revision "r2" store through putSynced(res, "r2").
                        if (providedRevId == null) {
                            syncSdk.put(res)
                        } else {
                            // Listeners hear about the change only when the resource was stored.
                            syncSdk.putSynced(res, providedRevId)
                        }
                        path
                    }
                }
            }
        }
        logger.debug("insert for $uri returned $resultPath")
        // The caller gets the inserted resource URI, or for a sync request the URI of the new job
        // to query and observe.
        return pathParser.toUri(resultPath)
    }

    /**
     * Writes go through insert; update and getType throw for any call.
     */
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
        val path = pathParser.fromUri(uri)

        return when {
            path.isMetaPath -> {
                when (path) {
                    is Path.Resource -> {
                        // Only single resources in the sync-requests collection are answerable;
                        // everything else yields null and then the exception below.
                        if (path.collection == syncRequestsPath.collection) {
                            // A non-numeric id segment makes toLong throw NumberFormatException.
                            val jobId = SyncJobId(path.id.toLong())
                            // The cursor always holds exactly one row with the up and down state
                            // names.
                            MatrixCursor(
                                arrayOf(
                                    "state_up",
                                    "state_down"
                                ),
                                1
                            ).apply {
                                addRow(
                                    syncSdk.checkJobState(jobId).run {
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
                // Non-meta paths delegate wholly to the SDK: a collection returns all its
                // resources, a resource returns only itself.
                when (path) {
                    is Path.Collection -> syncSdk.getAllAsCursor(path)
                    is Path.Resource -> syncSdk.getAsCursor(path)
                }
            }

        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        logger.debug("delete for $uri")
        val path = pathParser.fromUri(uri)
        // The meta check comes first, so even a meta collection reports the meta error.
        if (path.isMetaPath) {
            throw IllegalArgumentException("deletion of meta resources not available")
        } else {
            val p: Path.Resource = when (path) {
                is Path.Collection -> throw IllegalArgumentException("deletion of complete collection not supported")
                is Path.Resource -> path
            }

            // resources are only marked as deleted; deleting twice returns 0 and does not notify
            // listeners again
            return if (syncSdk.delete(p)) 1 else 0
        }
    }

}
