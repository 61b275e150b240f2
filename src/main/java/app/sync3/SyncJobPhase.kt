/*
 * Lists the fixed phases a job's up or down sync can be in. Each phase has a string name, which
 * toString wraps.
 */
package app.sync3

sealed class SyncJobPhase(val name: String) {

  object Scheduled : SyncJobPhase("scheduled")
  object Running : SyncJobPhase("running")
  object FinishedSuccessfully : SyncJobPhase("finished_successful")
  object FinishedWithError : SyncJobPhase("finished_with_error")
  object Unknown : SyncJobPhase("unknown")

  override fun toString(): String {
    return "SyncJobPhase($name)"
  }
}
