/*
 * Holds a process ID, a masked phone number and a code length, all nullable, so Gson leaves a
 * field null when its key is missing.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class MfaPhoneNumberChangeRequestResponseBody(
    @field:SerializedName("process_id") val processId: String?,
    @field:SerializedName("masked_phone_number") val maskedPhoneNumber: String?,
    @field:SerializedName("code_length") val codeLength: Int?
)
