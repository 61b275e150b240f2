package auth

/**
 * The place in the app a sign-in or registration was started from; it travels with the
 * AuthMethod and as the "auth_source" intent extra, and analytics maps it to each event's source.
 */
enum class AuthSource {
    ACCOUNT,
    GIFT_CARDS,
    ONBOARDING,
    SIGNUP_WALL,
}
