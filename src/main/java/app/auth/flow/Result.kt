/*
 * Only Success carries data; in this package Result shadows Kotlin's standard Result.
 */
package app.auth.flow

sealed class Result {
    data class Success(val processId: String) : Result()
    object Pending : Result()
    object Timeout : Result()
    object Cancelled : Result()
}
