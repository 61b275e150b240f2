/*
 * Lists the login methods, each carrying the label string sent in analytics events.
 */
package analytics.login

internal enum class LoginMethod(val label: String) {
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email")
}
