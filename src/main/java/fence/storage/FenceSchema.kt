package fence.storage

/**
 * [FenceSchema] specifies the schema of the fence table in the database
 */
object FenceSchema {

    object InstanceHolder

    /**
     * UNIQUE(tag, id) rejects a second row with the same pair; last_enter_timestamp may be null.
     */
    val CREATE_TABLE_SQL = """
        CREATE TABLE fences (
          tag TEXT NOT NULL,
          id TEXT NOT NULL,
          latitude REAL NOT NULL,
          longitude REAL NOT NULL,
          radius INTEGER NOT NULL,
          dwell INTEGER NOT NULL,
          payload TEXT NOT NULL,
          last_enter_timestamp INTEGER,
          UNIQUE(tag, id)
        )
        """
}
