/*
 * Groups the five recovery credential types into one JSON object, each under its own key, and uses
 * the data classes defined alongside it.
 */
package auth.body

import com.google.gson.annotations.SerializedName

/**
 * Every entry is nullable, so a key that is missing from the JSON leaves that credential null.
 */
data class RecoveryCredentialsState(
    @field:SerializedName("email") val email: RecoveryCredentialEmail?,
    @field:SerializedName("google") val google: RecoveryCredentialGoogle?,
    @field:SerializedName("klarna") val klarna: RecoveryCredentialKlarna?,
    @field:SerializedName("facebook") val facebook: RecoveryCredentialFacebook?,
    @field:SerializedName("phone_number") val phone: RecoveryCredentialPhoneNumber?
)
