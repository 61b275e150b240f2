/*
 * Holds a name and an optional email address, mapped by Gson to name and email_address.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialGoogle(
    @field:SerializedName("name") val name: String,
    @field:SerializedName("email_address") val email: String?
)
