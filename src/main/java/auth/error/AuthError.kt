package auth.error

/**
 * Why an auth attempt failed; reported by onAuthFailed.
 */
enum class AuthError
