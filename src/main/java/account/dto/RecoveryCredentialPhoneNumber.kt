/*
 * Gson-mapped JSON object that holds one string under key name.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialPhoneNumber(
    @SerializedName("name") val name: String
)
