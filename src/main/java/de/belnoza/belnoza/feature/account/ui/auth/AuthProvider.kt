/*
 * Closed set of sign-in providers; Google, Email and Klarna carry a display name, Guest none.
 */
package de.belnoza.belnoza.feature.account.ui.auth

sealed class AuthProvider {
    data class Google(val name: String?) : AuthProvider()
    data class Email(val name: String) : AuthProvider()
    data class Klarna(val name: String?) : AuthProvider()
    object Guest : AuthProvider()
}
