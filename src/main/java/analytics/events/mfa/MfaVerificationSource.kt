/*
 * Lists the sources of an MFA verification, each with its analytics text.
 */
package analytics.events.mfa

enum class MfaVerificationSource(val displayName: String) {
    DELETE_ACCOUNT("delete account"),
    CHANGE_PHONE_NUMBER("change phone number"),
    CHANGE_SIGN_IN_METHOD("change sign in method")
}
