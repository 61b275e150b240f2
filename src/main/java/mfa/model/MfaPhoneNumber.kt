/*
 * Wraps one phone number, annotated with V7.b_2 under the "phone_number" name.
 */
package mfa.model

data class MfaPhoneNumber(
    @V7.b_2("phone_number")
    val phoneNumber: String,
)
