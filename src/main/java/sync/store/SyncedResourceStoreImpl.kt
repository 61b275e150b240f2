/*
 * Keeps resources in a SQLite table keyed by collection and id, where each row carries a state
 * hash and a synced hash. A row is unsynced when its synced hash is null or differs from its state
 * hash. getUnsyncedEntries turns such rows into PendingChange values whose callbacks later copy
 * the state hash they saw into the synced hash. upsertResources writes incoming resources in one
 * transaction, skips rows with unsynced local changes, and tells listeners about written rows only
 * after the transaction ends.
 */
package sync.store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import sync.db.SyncSchema
import sync.log.SyncLogger
import sync.model.PendingChange
import sync.model.ResourceData
import sync.model.ResourceEntry
import sync.model.SyncPath

class SyncedResourceStoreImpl(
    context: Context,
    bootstrapReader: BootstrapReader,
) : SyncedResourceStore {
    private val logger = SyncLogger.TagLogger("Persistence", SyncLogger.instance)
    private val schema: SyncSchema = SyncSchema
    private val columns: SyncSchema.Holder = SyncSchema.Holder
    /**
     * The database opens once, on the first read of db. The statement factories read db, so
     * compiling a statement also opens it.
     */
    private val databaseLazy = lazy(DatabaseOpener(context, bootstrapReader))
    /**
     * Each statement is compiled once and reused by every writeResource call, which clears the old
     * bindings before binding again.
     */
    private val insertStatement = lazy(InsertStatementFactory(this))
    private val updateStatement = lazy(UpdateStatementFactory(this))
    /**
     * Listeners run synchronously, in insertion order, with a path and true after a one-row delete
     * or after a resource write that updated its row.
     */
    val listeners = ArrayList<(SyncPath.Item, Boolean) -> Unit>()
    val db: SQLiteDatabase by databaseLazy

    override fun getUnsyncedEntries(): ArrayList<PendingChange> {
        // Example: a row with state hash 42 and synced hash 17, or with no synced hash, is
        // returned; a row with 42 and 42 is not.
        db.query(
            SYNC_TABLE_RESOURCES,
            arrayOf(
                COL_COLLECTION,
                COL_ID,
                COL_DELETED,
                COL_STATE_HASH,
                COL_SYNC_HASH,
                COL_CONTENT_TYPE,
                COL_CONTENT
            ),
            "$COL_SYNC_HASH IS NULL OR $COL_STATE_HASH <> $COL_SYNC_HASH",
            null,
            null,
            null,
            null
        ).use { cursor ->
            return ArrayList<PendingChange>(cursor.count).also {
                for (i in 0 until cursor.count) {
                    cursor.moveToPosition(i)
                    // Any deleted value above zero turns the row into a Removal, which carries no
                    // content.
                    val deleted = cursor.getShort(cursor.getColumnIndexOrThrow(COL_DELETED)) > 0
                    // This state hash is captured now and written as the synced hash later. If a
                    // write changes the row's hash in between, the two stay unequal and the row is
                    // listed again.
                    val stateHash = cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATE_HASH))
                    val key = SyncPath.Item(
                        collection = cursor.getString(cursor.getColumnIndexOrThrow(COL_COLLECTION)),
                        id = cursor.getString(cursor.getColumnIndexOrThrow(COL_ID))
                    )
                    it += when (deleted) {
                        false -> PendingChange.Update(
                            key, ResourceData(
                                type = cursor.getString(cursor.getColumnIndexOrThrow(COL_CONTENT_TYPE)),
                                content = cursor.getBlob(cursor.getColumnIndexOrThrow(COL_CONTENT)),
                            ),
                            MarkSyncedLaterAction(this, key, stateHash)
                        )

                        true -> PendingChange.Removal(key, MarkSyncedAction(this, key, stateHash))
                    }
                }
            }
        }
    }

    override fun deleteIfSynced(path: SyncPath.Item): Boolean {
        // The hash guard leaves a row with unsynced changes in place. It also leaves a row with a
        // null synced hash, because NULL never equals a value in SQL.
        val deleted = db.delete(
            SYNC_TABLE_RESOURCES,
            "$COL_COLLECTION = ? AND $COL_ID = ? AND $COL_STATE_HASH = $COL_SYNC_HASH",
            arrayOf(path.collection, path.id)
        )
        return when (deleted) {
            0 -> {
                logger.verbose("$path was not deleted because not there or resource is modified")
                false
            }
            1 -> {
                logger.verbose("$path successfully deleted")
                notifyListeners(path, true)
                true
            }
            else -> {
                throw IllegalStateException("illegal state multiple rows affected by delete")
            }
        }
    }

    override fun getRevisions(): HashMap<SyncPath.Item, String> {
        // Every row is returned, including rows flagged as deleted. If two rows share a path, the
        // one read later wins.
        return db.query(
            SYNC_TABLE_RESOURCES,
            arrayOf(COL_COLLECTION, COL_ID, COL_REVISION),
            null,
            null,
            null,
            null,
            null
        ).use { cursor ->
            return HashMap<SyncPath.Item, String>().also {
                val colIdxCollection = cursor.getColumnIndexOrThrow(COL_COLLECTION)
                val colIdxId = cursor.getColumnIndexOrThrow(COL_ID)
                val colIdxRevision = cursor.getColumnIndexOrThrow(COL_REVISION)
                while (cursor.moveToNext()) {
                    it[SyncPath.Item(
                        collection = cursor.getString(colIdxCollection),
                        id = cursor.getString(colIdxId)
                    )] = cursor.getString(colIdxRevision)
                }
            }
        }
    }

    override fun upsertResources(resources: Map<ResourceEntry, String>) {
        val changed = ArrayList<Pair<SyncPath.Item, Boolean>>(resources.size)
        // If any write throws, setTransactionSuccessful is skipped, endTransaction rolls
        // everything back, and no listener is called.
        db.beginTransactionNonExclusive()
        try {
            for ((key, value) in resources) {
                val path = key.path
                val wentThrough = writeResource(key, value)
                changed += Pair(path, wentThrough)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Listeners are called only after the transaction ends. Rows whose update did not go
        // through are not reported.
        for ((path, wentThrough) in changed) {
            if (wentThrough) {
                notifyListeners(path, true)
            }
        }
    }

    fun notifyListeners(path: SyncPath.Item, changed: Boolean) {
        for (listener in listeners) {
            listener(path, changed)
        }
    }

    fun writeResource(resource: ResourceEntry, revision: String): Boolean {
        // The entry's hashCode, widened to Long, is bound as both the state hash and the synced
        // hash, so the written row counts as synced.
        val stateHash = resource.hashCode().toLong()
        // try to insert if it doesn't exist
        insertStatement.value.also {
            it.clearBindings()
            it.bindString(1, resource.path.collection)
            it.bindString(2, resource.path.id)
            it.bindString(3, resource.resource.type)
            it.bindBlob(4, resource.resource.content)
            it.bindLong(5, 0)
            it.bindLong(6, stateHash)
            it.bindLong(7, stateHash)
            it.bindString(8, revision)
            it.executeInsert()
        }
        // update ifNoModif
        return updateStatement.value.also {
            it.clearBindings()
            it.bindString(1, resource.path.collection)
            it.bindString(2, resource.path.id)
            it.bindString(3, resource.resource.type)
            it.bindBlob(4, resource.resource.content)
            it.bindLong(5, 0)
            it.bindLong(6, stateHash)
            it.bindLong(7, stateHash)
            it.bindString(8, revision)
            it.bindString(9, resource.path.collection)
            it.bindString(10, resource.path.id)
        }.executeUpdateDelete() == 1
    }

    /**
     * Sets the synced hash on every row with this collection and id, whatever its state hash. When
     * no row matches, nothing changes.
     */
    internal fun updateSyncedHash(resource: SyncPath.Item, hash: Int) {
        val contentValues = ContentValues().also {
            it.put(COL_SYNC_HASH, hash)
        }
        db.update(
            SYNC_TABLE_RESOURCES,
            contentValues,
            "$COL_COLLECTION = ? AND $COL_ID = ?",
            arrayOf(
                resource.collection,
                resource.id
            )
        )
    }

    /**
     * InsertStatementFactory and UpdateStatementFactory build their SQL from these same names.
     */
    companion object {
        internal const val SYNC_TABLE_RESOURCES = "synced_resources"
        internal const val COL_COLLECTION = "collection"
        internal const val COL_ID = "id"
        internal const val COL_CONTENT_TYPE = "content_type"
        internal const val COL_CONTENT = "content"
        internal const val COL_DELETED = "deleted"
        internal const val COL_STATE_HASH = "state_hash"
        internal const val COL_SYNC_HASH = "synced_hash"
        internal const val COL_REVISION = "revision"
    }
}
