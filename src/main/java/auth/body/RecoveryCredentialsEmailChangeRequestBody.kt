/*
 * Wraps one email string, which Gson maps to the JSON key email.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialsEmailChangeRequestBody(
    @field:SerializedName("email") val email: String
)
