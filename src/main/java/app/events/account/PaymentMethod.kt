/*
 * Enumerates payment methods, each with the lowercase string sent as "method".
 */
package app.events.account

enum class PaymentMethod(val value: String) {
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email"),
}
