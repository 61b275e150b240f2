/*
 * Gson-mapped JSON body whose restore_token field is nullable.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RestoreTokenBody(
    @SerializedName("restore_token") val restoreToken: String?
)
