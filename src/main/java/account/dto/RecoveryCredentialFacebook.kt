/*
 * Gson-mapped JSON object with a single string under key name.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialFacebook(
    @SerializedName("name") val name: String
)
