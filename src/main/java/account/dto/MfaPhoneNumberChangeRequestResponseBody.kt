/*
 * Gson-mapped JSON response with three nullable fields, each null when its key is missing, and
 * code_length is read as an Int.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class MfaPhoneNumberChangeRequestResponseBody(
    @SerializedName("process_id") val processId: String?,
    @SerializedName("masked_phone_number") val maskedPhoneNumber: String?,
    @SerializedName("code_length") val codeLength: Int?
)
