/*
 * Lists the login methods, each with the string sent as "method".
 */
package events.account

enum class LoginMethod(val value: String) {
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email");
}
