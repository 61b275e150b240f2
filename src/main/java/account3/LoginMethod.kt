/*
 * Lists login methods; each label is the value written as an event's method property.
 */
package account3

enum class LoginMethod(val label: String) {
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email")
}
