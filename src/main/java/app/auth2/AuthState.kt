/*
 * Models the OpenID configuration lookup as unknown, loaded with its endpoint URLs and client id,
 * or unavailable.
 */
package app.auth2

sealed interface AuthState {
    data object Unknown : AuthState

    class AuthStateUpdateSuccess(
        val authUrl: String,
        val tokenUrl: String,
        val endSessionUrl: String,
        val clientId: String,
    ) : AuthState

    data object Unavailable : AuthState
}
