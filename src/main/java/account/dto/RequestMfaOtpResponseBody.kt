package account.dto

import V7.b_2

/** Response body of an MFA one-time-password request. */
data class RequestMfaOtpResponseBody(
    @b_2("process_id")
    val processId: String?,
    @b_2("masked_phone_number")
    val maskedPhoneNumber: String?,
    @b_2("code_length")
    val codeLength: Int?,
)
