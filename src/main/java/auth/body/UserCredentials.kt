/*
 * Pairs a user ID and a user secret, which Gson maps to user_id and user_secret.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class UserCredentials(
    @field:SerializedName("user_id") val userId: String,
    @field:SerializedName("user_secret") val userSecret: String
)
