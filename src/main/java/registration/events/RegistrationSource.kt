package registration.events

/**
 * Where the registration was started, reported as the "source" property of [AccountRegistrationStarted].
 */
enum class RegistrationSource(val value: String) {
    /**
     * Values are sent as is; keep them stable for reporting.
     */
    ACCOUNT("account"),
    GIFT_CARDS("giftCards"),
    ONBOARDING("onboarding"),
    SIGNUP_WALL("pelreVex"),
    MIGRATION_WALL("renviZa")
}
