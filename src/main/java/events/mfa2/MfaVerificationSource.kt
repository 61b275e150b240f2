/*
 * Flows that can ask for MFA verification, each carrying its analytics label.
 */
package events.mfa2

enum class MfaVerificationSource(val label: String) {

  DELETE_ACCOUNT("delete account"),
  CHANGE_PHONE_NUMBER("change phone number"),
  CHANGE_SIGN_IN_METHOD("change sign in method")
}
