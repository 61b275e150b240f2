/*
 * Gson maps JSON keys masked_phone_number and process_id onto these mutable properties.
 */
package mfa

import com.google.gson.annotations.SerializedName

data class MfaCollection(
    @field:SerializedName("masked_phone_number") var maskedPhoneNumber: String,
    @field:SerializedName("process_id") var processId: String,
)
