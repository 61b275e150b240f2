package app.events.registration2

/**
 * Describes the source for the [AccountRegistrationMfaRetryClicked] event.
 */
enum class RegistrationSource(val sourceName: String) {
    /**
     * sourceName is the value sent as "source". The values are camelCase, unlike the constant
     * names.
     */
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex")
}
