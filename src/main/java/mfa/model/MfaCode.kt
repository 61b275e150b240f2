/*
 * Gson body holding a single MFA code, serialized under the "mfa_code" key.
 */
package mfa.model

import com.google.gson.annotations.SerializedName

data class MfaCode(
    @SerializedName("mfa_code")
    val code: String,
)
