/*
 * Load state for UI: idle, in progress with an integer value, or a completed, failed or cancelled
 * outcome.
 */
package ui.state

sealed class LoadState {

    object Idle : LoadState()

    data class Progress(val progress: Int) : LoadState()

    sealed class Outcome : LoadState() {
        object Completed : Outcome()
        object Failed : Outcome()
        object Cancelled : Outcome()
    }
}
