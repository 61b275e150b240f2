/*
 * Defines the SQLite schema for stored fences: a table name, its column names, and the CREATE
 * statement built from those names, so queries and schema always use the same strings.
 */
package de.belnoza.geosabre.persistence.sqlite

object SabreFencesTable {

  val NAME = "fences"

  object COLUMNS {
    val TAG = "tag"
    val ID = "id"
    val LATITUDE = "latitude"
    val LONGITUDE = "longitude"
    val RADIUS = "radius"
    val DWELL = "dwell"
    val PAYLOAD = "payload"
    val LAST_ENTER_TIMESTAMP = "last_enter_timestamp"
  }

  /**
   * UNIQUE on the pair lets one id repeat under different tags.
   */
  val TABLE_CREATE = """
        CREATE TABLE $NAME (
          ${COLUMNS.TAG} TEXT NOT NULL,
          ${COLUMNS.ID} TEXT NOT NULL,
          ${COLUMNS.LATITUDE} REAL NOT NULL,
          ${COLUMNS.LONGITUDE} REAL NOT NULL,
          ${COLUMNS.RADIUS} INTEGER NOT NULL,
          ${COLUMNS.DWELL} INTEGER NOT NULL,
          ${COLUMNS.PAYLOAD} TEXT NOT NULL,
          ${COLUMNS.LAST_ENTER_TIMESTAMP} INTEGER,
          UNIQUE(${COLUMNS.TAG}, ${COLUMNS.ID})
        )
        """

}
