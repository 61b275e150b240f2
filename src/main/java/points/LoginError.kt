package points

/**
 * Why the points program asks the user to log in; NONE when it asks without an error.
 */
enum class LoginError {
    NONE,
    INVALID_CREDENTIALS,
    CARD_NOT_ACTIVATED,
    LOCKOUT,
}
