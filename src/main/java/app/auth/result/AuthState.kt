/*
 * Closed set of authentication states: seven singleton cases plus Error, the only case with data,
 * which holds an optional message.
 */
package app.auth.result

sealed class AuthState {
    object AuthStateA : AuthState()
    object AuthStateC : AuthState()
    object AuthStateD : AuthState()
    object AuthStateH : AuthState()
    object AuthStateE : AuthState()
    object AuthStateG : AuthState()
    object AuthStateF : AuthState()
    data class Error(val msg: String?) : AuthState()
}
