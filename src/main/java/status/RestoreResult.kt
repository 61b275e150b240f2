/*
 * Outcomes of a restore: Success carries a token, Unexpected an integer error code.
 */
package status

sealed class RestoreResult {
    object Loading : RestoreResult()

    object Cancelled : RestoreResult()

    object Idle : RestoreResult()

    data class Success(val restoreToken: String) : RestoreResult()

    data class Unexpected(val errorCode: Int) : RestoreResult()
}
