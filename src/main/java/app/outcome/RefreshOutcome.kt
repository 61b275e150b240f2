/*
 * States of a refresh; Success carries a restore token and Unexpected carries an integer error
 * code.
 */
package app.outcome

sealed class RefreshOutcome {
    object Idle: RefreshOutcome()
    object Pending : RefreshOutcome()
    data class Success(val restoreToken: String) : RefreshOutcome()
    object Cancelled : RefreshOutcome()
    data class Unexpected(val errorCode: Int) : RefreshOutcome()
}
