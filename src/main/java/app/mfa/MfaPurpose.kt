/*
 * Reasons an MFA check can be requested, each paired with its readable analytics string.
 */
package app.mfa

enum class MfaPurpose(val value: String) {
    DELETE_ACCOUNT("delete account"), CHANGE_PHONE_NUMBER("change phone number"),
    CHANGE_SIGN_IN_METHOD("change sign in method")
}
