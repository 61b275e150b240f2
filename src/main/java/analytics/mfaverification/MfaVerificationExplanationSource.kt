/*
 * Actions whose flow shows the MFA verification explanation. Each text becomes the displayed
 * event's "source" value.
 */
package analytics.mfaverification

enum class MfaVerificationExplanationSource(
    val text: String,
) {
    DELETE_ACCOUNT(text = "delete account"),
    CHANGE_PHONE_NUMBER(text = "change phone number"),
    CHANGE_SIGN_IN_METHOD(text = "change sign in method")
}
