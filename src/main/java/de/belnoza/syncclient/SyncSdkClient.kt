/*
 * Talks to the sync content provider and turns resource and collection paths into content URIs
 * under the application's authority. Reads go through SqlBrite's content-provider wrapper, so they
 * are Flowables that query again when the provider reports changes. They keep only the latest
 * result under backpressure and drop repeated equal results. Writes, account setup and starting a
 * sync are plain insert or delete calls on the ContentResolver.
 */
package de.belnoza.syncclient

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.squareup.sqlbrite2.SqlBrite
import de.belnoza.syncclient.data.SyncedEntity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.Path
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.syncclient.state.StateUtil
import de.belnoza.syncclient.state.SyncState
import de.belnoza.syncsdk.SyncConstants
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class SyncSdkClient(context: Context, applicationId: String) {

    /**
     * No separator is added between the authority and the path, so the raw path supplies any
     * leading slash.
     */
    private val authority = "content://$applicationId.data"
    private val contentResolver = context.contentResolver
    /**
     * Query results are delivered on the computation scheduler.
     */
    private val db = SqlBrite.Builder().build().wrapContentProvider(contentResolver, Schedulers.computation())

    /**
     * Emits None when the query finds no row, and otherwise Some holding the entity read from the
     * row. The false flag limits change notifications to this exact URI.
     */
    fun get(path: ResourcePath): Flowable<Optional<SyncedEntity>> {
        return db.createQuery(createUriFromPath(path), null, null, null, null, false)
                .mapToOneOrDefault<Optional<SyncedEntity>>(
                        { Optional.Some(it.getCurrentPosToSyncedEntity()) },
                        Optional.None()
                )
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged()
    }

    /**
     * The true flag also reacts to changes on URIs below the collection, so an edit to a single
     * resource refreshes the list.
     */
    fun getAll(collectionPath: CollectionPath): Flowable<List<SyncedEntity>> {
        return db.createQuery(createUriFromPath(collectionPath), null, null, null, null, true)
                .mapToList { it.getCurrentPosToSyncedEntity() }
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged()
    }

    /**
     * Only the content and the content type go into the values; the entity's path travels in the
     * URI.
     */
    fun put(entity: SyncedEntity) {
        val values = ContentValues()
        values.put(SyncConstants.ENTITY_FIELD_CONTENT, entity.content)
        values.put(SyncConstants.ENTITY_FIELD_CONTENT_TYPE, entity.contentType)

        contentResolver.insert(createUriFromPath(entity.path), values)
    }

    fun delete(path: ResourcePath) {
        contentResolver.delete(createUriFromPath(path), null, null)
    }

    private fun createUriFromPath(path: Path): Uri {
        return Uri.parse(authority + path.toRawPath())
    }

    fun setAccount(accountId: String, accountSecret: String) {
        val values = ContentValues()
        values.put(SyncConstants.SET_ACCOUNT_FIELD_ID, accountId)
        values.put(SyncConstants.SET_ACCOUNT_FIELD_SECRET, accountSecret)

        contentResolver.insert(createUriFromPath(Path.fromRawPath(SyncConstants.SYNC_ACCOUNT_PATH)), values)
    }

    /**
     * The insert sends empty values to the sync job collection, and the URI it returns is then
     * observed. Each emission maps the job's up and down fields to a SyncState.
     */
    fun sync(): Flowable<SyncState> {
        val values = ContentValues()

        val uri = contentResolver.insert(createUriFromPath(Path.fromRawPath(SyncConstants.SYNC_JOB_COLLECTION_ROUTE)), values)
        return db.createQuery(uri, null, null, null, null, false)
                .mapToOne {
                    StateUtil.createState(
                            up = it.getString(SyncConstants.SYNC_JOB_STATE_UP_FIELD),
                            down = it.getString(SyncConstants.SYNC_JOB_STATE_DOWN_FIELD)
                    )
                }
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged()
    }

}
