package app.events.account2

/**
 * Describes Login method for the [AccountChangeLoginSubmitted] event.
 */
enum class LoginMethod(val methodName: String) {
    /**
     * methodName is the value written to the event's "method" property.
     */
    KLARNA("klarna"),
    APPLE("apple"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    EMAIL("email")
}
