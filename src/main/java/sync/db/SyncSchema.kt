/*
 * Holds the SQL for the sync table, in which each (collection, id) pair may appear only once.
 */
package sync.db

object SyncSchema {

  val CREATE_TABLE_SQL =
    """
        CREATE TABLE ${Names.SYNC_TABLE} (
          collection TEXT NOT NULL,
          id TEXT NOT NULL,
          content_type TEXT,
          content BLOB,
          deleted BOOLEAN NOT NULL,
          state_hash INTEGER NOT NULL,
          synced_hash INTEGER,
          revision TEXT,
          UNIQUE(collection, id)
        )
        """

  /**
   * Placeholders bind in the listed column order, so inserting a duplicate (collection, id) fails
   * the UNIQUE constraint.
   */
  val INSERT_SQL =
    """
        INSERT INTO ${Names.SYNC_TABLE}
        (collection,id,content_type,content,deleted,state_hash,synced_hash,revision)
        VALUES
        (?,?,?,?,?,?,?,?)
        """

  object Names {
    const val SYNC_TABLE = "synced_resources"
  }
}
