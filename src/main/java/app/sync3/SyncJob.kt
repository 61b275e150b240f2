/*
 * One sync request: an id plus whether to upload, download or both.
 */
package app.sync3

data class SyncJob(
  val jobId: SyncJobId,
  val up: Boolean,
  val down: Boolean
) {
  override fun toString(): String {
    return "SyncJob(id=$jobId, up=$up, down=$down)"
  }
}
