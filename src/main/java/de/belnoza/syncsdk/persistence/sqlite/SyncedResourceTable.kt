/*
 * Defines the synced resources table's name and columns, plus the SQL that creates the table and
 * inserts one row, all built from the same column-name constants.
 */
package de.belnoza.syncsdk.persistence.sqlite

object SyncedResourceTable {

    val NAME = "synced_resources"

    object COLUMNS {
        val COLLECTION: String = "collection"
        val ID: String = "id"
        val CONTENT_TYPE: String = "content_type"
        val CONTENT: String = "content"
        val DELETED: String = "deleted"
        val STATE_HASH: String = "state_hash"
        val SYNCED_HASH: String = "synced_hash"
        val REVISION: String = "revision"
    }

    /**
     * A resource is identified by its collection and id pair, so inserting a second row with the
     * same pair violates the UNIQUE constraint.
     */
    val TABLE_CREATE = """
        CREATE TABLE $NAME (
          ${COLUMNS.COLLECTION} TEXT NOT NULL,
          ${COLUMNS.ID} TEXT NOT NULL,
          ${COLUMNS.CONTENT_TYPE} TEXT,
          ${COLUMNS.CONTENT} BLOB,
          ${COLUMNS.DELETED} BOOLEAN NOT NULL,
          ${COLUMNS.STATE_HASH} INTEGER NOT NULL,
          ${COLUMNS.SYNCED_HASH} INTEGER,
          ${COLUMNS.REVISION} TEXT,
          UNIQUE(${COLUMNS.COLLECTION}, ${COLUMNS.ID})
        )
        """

    /**
     * Placeholder positions follow the column list, so binding index 5 sets deleted, 6 and 7 set
     * the two hashes, and 8 sets revision.
     */
    val INSERT_STATEMENT = """
        INSERT INTO $NAME
        (${COLUMNS.COLLECTION},${COLUMNS.ID},${COLUMNS.CONTENT_TYPE},${COLUMNS.CONTENT},${COLUMNS.DELETED},${COLUMNS.STATE_HASH},${COLUMNS.SYNCED_HASH},${COLUMNS.REVISION})
        VALUES
        (?,?,?,?,?,?,?,?)
        """

}
