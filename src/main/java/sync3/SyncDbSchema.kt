/*
 * Holds the SQL for the synced_resources table and its insert. The insert's column order defines
 * the 1-based bind positions used when filling the table.
 */
package sync3

object SyncDbSchema {
    val createTableSql =
        """
        CREATE TABLE ${Table.NAME} (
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
     * A repeated (collection, id) pair breaks the UNIQUE constraint, so this plain insert fails on
     * duplicates.
     */
    val insertSql =
        """
        INSERT INTO ${Table.NAME}
        (collection,id,content_type,content,deleted,state_hash,synced_hash,revision)
        VALUES
        (?,?,?,?,?,?,?,?)
        """

    object Table {
        const val NAME = "synced_resources"
    }
}
