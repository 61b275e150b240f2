/*
 * Flows that lead to MFA verification; labels are the recorded source values.
 */
package app.mfa

enum class MfaVerificationSource(val label: String) {

    DELETE_ACCOUNT("delete account"),
    CHANGE_PHONE_NUMBER("change phone number"),
    CHANGE_SIGN_IN_METHOD("change sign in method"),
}
