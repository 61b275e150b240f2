package accountstate

/**
 * The account as the launcher sees it: still being set up, ready to use, or to be restored
 * (restore token present, MFA pending or running) before the app may start.
 */
sealed class AccountInitState {
    object Initializing : AccountInitState()
    object Available : AccountInitState()
    object RestoreRequired : AccountInitState()
    object Restoring : AccountInitState()
}
