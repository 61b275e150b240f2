package mfa

import dg.b_2

/**
 * The b_2 string is "phone_number", not the property name phoneNumber.
 */
data class MfaPhoneNumber(
    @field:b_2("phone_number") val phoneNumber: String
)
