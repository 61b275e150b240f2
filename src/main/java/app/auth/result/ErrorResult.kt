/*
 * Closed set of error results: Error holds an optional message and the nine singleton cases hold
 * nothing, so a when without else must cover all ten cases.
 */
package app.auth.result

sealed class ErrorResult {
    data class Error(val msg: String?) : ErrorResult()
    object ErrorResultA : ErrorResult()
    object ErrorResultI : ErrorResult()
    object ErrorResultJ : ErrorResult()
    object ErrorResultC : ErrorResult()
    object ErrorResultD : ErrorResult()
    object ErrorResultE : ErrorResult()
    object ErrorResultF : ErrorResult()
    object ErrorResultG : ErrorResult()
    object ErrorResultH : ErrorResult()
}
