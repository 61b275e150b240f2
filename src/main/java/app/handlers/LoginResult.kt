/*
 * Holds the outcome of a Facebook login: the access token, an optional authentication token, and
 * the permissions granted and denied in that login. It is a plain value holder whose equals,
 * hashCode and toString cover all four fields, so two results with equal tokens and equal
 * permission sets compare equal.
 */
package app.handlers

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LoginResult) {
            return false
        }

        if (accessToken != other.accessToken) {
            return false
        }
        if (authenticationToken != other.authenticationToken) {
            return false
        }
        // Set equality ignores order, so the same permissions held in a different iteration order
        // still match.
        if (recentlyGrantedPermissions != other.recentlyGrantedPermissions) {
            return false
        }
        if (recentlyDeniedPermissions != other.recentlyDeniedPermissions) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()

        // A missing authentication token contributes 0, matching equals, where two null tokens
        // count as equal.
        result = 31 * result + (authenticationToken?.hashCode() ?: 0)
        result = 31 * result + recentlyGrantedPermissions.hashCode()
        result = 31 * result + recentlyDeniedPermissions.hashCode()

        return result
    }

    override fun toString() =
        "LoginResult(accessToken=$accessToken, " +
                "authenticationToken=$authenticationToken, " +
                "recentlyGrantedPermissions=$recentlyGrantedPermissions, " +
                "recentlyDeniedPermissions=$recentlyDeniedPermissions)"
}
