package mfa

import com.google.gson.annotations.SerializedName

/**
 * Renaming the property leaves the "mfa_code" string passed to SerializedName unchanged.
 */
data class MfaCode(
    @field:SerializedName("mfa_code") val code: String
)
