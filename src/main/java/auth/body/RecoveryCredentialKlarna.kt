/*
 * Holds one email string, which Gson reads from the JSON key email_address.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialKlarna(
    @field:SerializedName("email_address") val email: String
)
