/*
 * Sign-in methods whose labels are written as the login event's method.
 */
package app.account.login

internal enum class LoginMethod(val label: String) {

    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email"),
}
