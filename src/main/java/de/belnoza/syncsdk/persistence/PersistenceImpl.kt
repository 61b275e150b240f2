/*
 * Stores synced resources in one SQLite table and tracks pending uploads by comparing two hashes
 * on each row. Local put and delete set the state hash, to the resource's hashCode or to 0 for a
 * tombstone. getOutstandingSyncOperations returns rows whose synced hash is null or differs, each
 * with a callback that copies the state hash it saw into the synced hash. Remote changes only
 * touch rows whose two hashes match, so a row with a pending local edit is left alone. Each
 * successful change notifies the listeners, with the flag false for local changes and true for
 * remote ones.
 */
package de.belnoza.syncsdk.persistence

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncOperation
import de.belnoza.syncsdk.dto.SyncedResource
import de.belnoza.syncsdk.persistence.sqlite.SqliteDatabaseHelper
import de.belnoza.syncsdk.persistence.sqlite.SyncedResourceTable
import de.belnoza.syncsdk.util.Logger

class PersistenceImpl(context: Context, bootstrapDataProvider: BootstrapDataProvider) : Persistence {

    private val TABLE = SyncedResourceTable
    private val DB_COLUMNS = SyncedResourceTable.COLUMNS

    /**
     * Created lazily, so the helper built from the context and bootstrap provider is only created
     * on the first query or write.
     */
    private val db: SQLiteDatabase by lazy { SqliteDatabaseHelper(context, bootstrapDataProvider).writableDatabase }

    /**
     * Listeners are called in registration order, on the thread that made the change.
     */
    private val listeners = ArrayList<(Path.Resource, Boolean) -> Unit>()

    /**
     * Rows marked deleted are filtered out, so a tombstoned resource gives an empty cursor; the
     * caller must close the cursor.
     */
    override fun getAsCursor(resourcePath: Path.Resource): Cursor = db.query(TABLE.NAME,
            arrayOf(DB_COLUMNS.COLLECTION, DB_COLUMNS.ID, DB_COLUMNS.CONTENT_TYPE, DB_COLUMNS.CONTENT),
            "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ? AND NOT ${DB_COLUMNS.DELETED}",
            arrayOf(resourcePath.collection, resourcePath.id), null, null, null)

    override fun getAllAsCursor(collectionPath: Path.Collection): Cursor = db.query(TABLE.NAME,
            arrayOf(DB_COLUMNS.COLLECTION, DB_COLUMNS.ID, DB_COLUMNS.CONTENT_TYPE, DB_COLUMNS.CONTENT),
            "${DB_COLUMNS.COLLECTION} = ? AND NOT ${DB_COLUMNS.DELETED}",
            arrayOf(collectionPath.collection), null, null, null)

    private val logger = Logger.forTag("Persistence")

    override fun put(resource: SyncedResource) {
        val dbEntry = ContentValues().apply {
            put(DB_COLUMNS.COLLECTION, resource.path.collection)
            put(DB_COLUMNS.ID, resource.path.id)
            put(DB_COLUMNS.CONTENT_TYPE, resource.data.contentType)
            put(DB_COLUMNS.CONTENT, resource.data.content)
            put(DB_COLUMNS.DELETED, false)
            put(DB_COLUMNS.STATE_HASH, resource.hashCode())
        }

        // Insert and then update act as an upsert. The insert is ignored on a constraint conflict,
        // and the update writes the same values either way. The synced hash and revision are left
        // untouched, so the row becomes outstanding once its new state hash differs from the
        // synced hash.
        db.insertWithOnConflict(TABLE.NAME, null, dbEntry, SQLiteDatabase.CONFLICT_IGNORE)

        val updated = db.update(TABLE.NAME, dbEntry,
                "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ?",
                arrayOf(resource.path.collection, resource.path.id))

        logger.verbose("DB: put result was success: ${updated == 1} (${resource.path})")
        if (updated == 1) {
            notifyResourceChangedListeners(resource.path, false)
        } else {
            // Throws unless exactly one row matched, so listeners only hear of a write that
            // landed.
            throw IllegalStateException("was not updated")
        }
    }

    /**
     * Soft delete: the row stays as a tombstone with state hash 0, so it is reported as an
     * outstanding Delete until synced. The NOT DELETED condition makes a second delete of the same
     * path return false without notifying.
     */
    override fun delete(resourcePath: Path.Resource): Boolean {
        val dbEntry = ContentValues().apply {
            put(DB_COLUMNS.STATE_HASH, 0)
            put(DB_COLUMNS.DELETED, true)
        }

        val updated = db.update(TABLE.NAME,
                dbEntry,
                "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ? AND NOT ${DB_COLUMNS.DELETED}",
                arrayOf(resourcePath.collection, resourcePath.id))

        logger.verbose("DB: after delete rows affected: $updated")

        return when (updated) {
            1 -> {
                notifyResourceChangedListeners(resourcePath, false)
                true
            }

            0 -> false

            else -> throw IllegalArgumentException("updated multiple entries")
        }
    }

    /**
     * Selects rows that were never synced (synced hash NULL) or whose state hash has moved since
     * the last sync, for example state 42 against synced 17.
     */
    override fun getOutstandingSyncOperations(): List<SyncOperation> =
            db.query(TABLE.NAME,
                    arrayOf(
                            DB_COLUMNS.COLLECTION,
                            DB_COLUMNS.ID,
                            DB_COLUMNS.DELETED,
                            DB_COLUMNS.STATE_HASH,
                            DB_COLUMNS.SYNCED_HASH,
                            DB_COLUMNS.CONTENT_TYPE,
                            DB_COLUMNS.CONTENT
                    ),
                    "${DB_COLUMNS.SYNCED_HASH} IS NULL OR ${DB_COLUMNS.STATE_HASH} <> ${DB_COLUMNS.SYNCED_HASH}",
                    null, null, null, null
            ).use { cursor ->
                val count = cursor.count
                val operations = ArrayList<SyncOperation>(count)
                for (i in 0 until count) {
                    cursor.moveToPosition(i)
                    // DELETED is read as a number, and any positive value counts as a tombstone.
                    val deleted = cursor.getShort(cursor.getColumnIndex(DB_COLUMNS.DELETED)) > 0
                    val stateHash = cursor.getInt(cursor.getColumnIndex(DB_COLUMNS.STATE_HASH))
                    val path = getResourcePath(cursor)
                    val operation = if (deleted) {
                        // stateHash is captured now, so the callback marks exactly this version as
                        // synced. If the row changes again before the callback runs, its new state
                        // hash still differs and the row stays outstanding.
                        SyncOperation.Delete(path) { markSynced(path, stateHash) }
                    } else {
                        val data = Data(
                                cursor.getString(cursor.getColumnIndex(DB_COLUMNS.CONTENT_TYPE)),
                                cursor.getBlob(cursor.getColumnIndex(DB_COLUMNS.CONTENT)))
                        SyncOperation.Put(path, data) { markSynced(path, stateHash) }
                    }
                    operations.add(operation)
                }
                operations
            }

    /**
     * Writes only the synced hash, matched by collection and id. Content, deletion flag and
     * revision stay as they are, and no listener is notified.
     */
    internal fun markSynced(resource: Path.Resource, stateHash: Int) {
        val dbEntry = ContentValues().apply {
            put(DB_COLUMNS.SYNCED_HASH, stateHash)
        }

        db.update(TABLE.NAME,
                dbEntry,
                "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ?",
                arrayOf(resource.collection, resource.id))
    }

    /**
     * Covers every row, tombstones included, and maps each path to its stored revision.
     */
    override fun getAllResourceMetas(): Map<Path.Resource, String> =
            db.query(TABLE.NAME,
                    arrayOf(
                            DB_COLUMNS.COLLECTION,
                            DB_COLUMNS.ID,
                            DB_COLUMNS.REVISION),
                    null, null, null, null, null
            ).use {
                val map = HashMap<Path.Resource, String>()
                val collectionIndex = it.getColumnIndex(DB_COLUMNS.COLLECTION)
                val resourceIdIndex = it.getColumnIndex(DB_COLUMNS.ID)
                val revisionIndex = it.getColumnIndex(DB_COLUMNS.REVISION)
                while (it.moveToNext()) {
                    val resource = Path.Resource(it.getString(collectionIndex), it.getString(resourceIdIndex))
                    val revision = it.getString(revisionIndex)
                    map[resource] = revision
                }
                map
            }


    /**
     * Hard delete for a remote removal. A row is removed only if its state hash equals its synced
     * hash, so a row with an unsynced local change survives and the method returns false.
     */
    override fun deleteAndMarkSynced(path: Path.Resource): Boolean {
        val deleted = db.delete(TABLE.NAME, "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ? AND ${DB_COLUMNS.STATE_HASH} = ${DB_COLUMNS.SYNCED_HASH}",
                arrayOf(path.collection, path.id))
        return when (deleted) {
            0 -> {
                logger.verbose("DB: $path was not deleted because not there or resource is modified")
                false
            }

            1 -> {
                logger.verbose("DB: $path successfully deleted")
                notifyResourceChangedListeners(path, true)
                true
            }

            else -> throw IllegalStateException("illegal state multiple rows affected by delete")
        }
    }

    override fun putAndMarkSynced(resource: SyncedResource, revision: String): Boolean {
        val dbEntry = ContentValues().apply {
            put(DB_COLUMNS.COLLECTION, resource.path.collection)
            put(DB_COLUMNS.ID, resource.path.id)
            put(DB_COLUMNS.CONTENT_TYPE, resource.data.contentType)
            put(DB_COLUMNS.CONTENT, resource.data.content)
            put(DB_COLUMNS.DELETED, false)
            put(DB_COLUMNS.STATE_HASH, resource.hashCode())
            // Both hashes get the same value, so the stored row is not outstanding afterwards. The
            // revision is kept for getAllResourceMetas.
            put(DB_COLUMNS.SYNCED_HASH, resource.hashCode())
            put(DB_COLUMNS.REVISION, revision)
        }

        val update = upsertRemotelyChangedIfUnmodified(resource.path, dbEntry)
        if (update) {
            logger.verbose("remote update to ${resource.path} applied")
            notifyResourceChangedListeners(resource.path, true)
        } else {
            logger.verbose("remote update to ${resource.path} could not be applied because the local entry is still dirty")
        }

        return update
    }

    /** this "insert and ignore" "upsert" is only cojnditional if there is no local modification
     * 1st try to insert the entry
     * 2nd update the entry but only if no local chnages have been made (usually the insert fail due to a unique keye restriction anyays
     */
    private fun upsertRemotelyChangedIfUnmodified(resource: Path.Resource, values: ContentValues): Boolean {
        // A freshly inserted row already has equal hashes, so the update below matches it too and
        // returns true. An existing row is updated only if its hashes are equal, and a NULL synced
        // hash never matches because SQL equality with NULL is not true.
        db.insertWithOnConflict(TABLE.NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE)

        return db.update(TABLE.NAME, values,
                "${DB_COLUMNS.COLLECTION} = ? AND ${DB_COLUMNS.ID} = ? AND ${DB_COLUMNS.STATE_HASH} = ${DB_COLUMNS.SYNCED_HASH}",
                arrayOf(resource.collection, resource.id)) == 1
    }

    override fun countAvailableResources(): Int =
            db.rawQuery("SELECT COUNT(*) FROM ${TABLE.NAME} WHERE NOT ${DB_COLUMNS.DELETED}", arrayOf()).use {
                // COUNT(*) always yields exactly one row, so moving to the first row is enough.
                it.moveToFirst()
                it.getInt(0)
            }

    override fun countAvailableAndDeletedResources(): Int =
            db.rawQuery("SELECT COUNT(*) FROM ${TABLE.NAME}", arrayOf()).use {
                it.moveToFirst()
                it.getInt(0)
            }

    /**
     * Looks up the column indices by name on each call, so the cursor must contain the collection
     * and id columns.
     */
    private fun getResourcePath(it: Cursor): Path.Resource {
        val collectionIndex = it.getColumnIndex(DB_COLUMNS.COLLECTION)
        val idIndex = it.getColumnIndex(DB_COLUMNS.ID)

        return Path.Resource(
                collection = it.getString(collectionIndex),
                id = it.getString(idIndex))
    }

    override fun addResourceChangedListener(listener: (Path.Resource, Boolean) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Runs synchronously after the database write. An exception thrown by a listener reaches the
     * caller after the row has already changed.
     */
    private fun notifyResourceChangedListeners(resource: Path.Resource, remote: Boolean) =
            listeners.forEach { listener -> listener.invoke(resource, remote) }

}
