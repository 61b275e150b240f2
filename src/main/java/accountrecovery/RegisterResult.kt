package accountrecovery

/**
 * The backend's answer to registering a local account: done, refused, or the id is taken so a new
 * local account has to be made.
 */
enum class RegisterResult {
    SUCCESS,
    FAIL,
    CHALLENGE,
}
