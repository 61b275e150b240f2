/*
 * Holds one name string, which Gson maps to the JSON key name.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialEmail(
    @field:SerializedName("name") val name: String
)
