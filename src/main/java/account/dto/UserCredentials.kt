/*
 * Gson-mapped JSON object that pairs the user_id and user_secret strings, both declared non-null.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class UserCredentials(
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_secret") val userSecret: String
)
