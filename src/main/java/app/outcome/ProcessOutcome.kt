/*
 * States of a process; only Success carries data, the resulting processId.
 */
package app.outcome

sealed class ProcessOutcome {
    object Pending : ProcessOutcome()
    data class Success(val processId: String) : ProcessOutcome()
    object Cancelled : ProcessOutcome()
    object Failed : ProcessOutcome()
}
