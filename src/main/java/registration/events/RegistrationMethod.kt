package registration.events

/**
 * Sign up method, reported as the "method" property of [AccountRegistrationStarted].
 */
enum class RegistrationMethod(val value: String) {
    /**
     * These value strings are what analytics receives, so renaming one changes reported data.
     */
    KLARNA("klarna"), APPLE("apple"), GOOGLE("google"), FACEBOOK("facebook"), EMAIL("email")
}
