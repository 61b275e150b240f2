package app.init

/**
 * What the launcher does with the account: go on to the app, or restore the account first.
 */
enum class AccountState {
    INITIALIZED,
    RESTORING
}
