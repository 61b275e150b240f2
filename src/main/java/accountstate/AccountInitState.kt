package accountstate

/**
 * The account as the launcher and the restore screen see it: still being set up, ready to use
 * (logged in, or just restored), a restore that failed and waits for a retry or a new code, or a
 * restore waiting for or verifying the SMS code.
 */
sealed class AccountInitState {
    object Initializing : AccountInitState()

    sealed class Available : AccountInitState() {
        object LoggedIn : Available()
        object Restored : Available()
    }

    sealed class RestoreRequired : AccountInitState() {
        object NetworkError : RestoreRequired()
        object InvalidOtp : RestoreRequired()
    }

    sealed class Restoring : AccountInitState() {
        data class AwaitingOtp(val lastCode: String?) : Restoring()
        data class VerifyingOtp(val lastCode: String) : Restoring()
    }
}
