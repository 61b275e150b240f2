/*
 * Lists the login methods, each with the text reported under the event's method key.
 */
package account.login

enum class LoginMethod(val analyticsName: String) {
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email");
}
