/*
 * Models a transfer as idle, in progress with an Int value, or finished by success, failure or
 * cancellation.
 */
package app.transfer

sealed class TransferState {
    object Idle : TransferState()
    data class Progress(val progress: Int) : TransferState()
    sealed class Finished : TransferState() {
        object Success : Finished()
        object Failure : Finished()
        object Cancelled : Finished()
    }
}
