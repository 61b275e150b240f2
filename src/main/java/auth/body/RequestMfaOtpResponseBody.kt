/*
 * Holds the reply to an MFA code request; every field is nullable, since Gson leaves absent keys
 * null.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RequestMfaOtpResponseBody(
    @SerializedName("process_id") val processId: String?,
    @SerializedName("masked_phone_number") val maskedPhoneNumber: String?,
    @SerializedName("code_length") val codeLength: Int?,
)
