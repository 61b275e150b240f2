package app.tracking3

/**
 * One row of the PelreVexVisit table: when the signup wall was shown and at which app launch.
 */
data class PelreVexVisit(
  val visitTime: Long,
  val visitSession: Long,
)
