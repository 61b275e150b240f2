/*
 * Gson-mapped JSON object that groups five nested credential objects, each nullable, so an absent
 * key leaves its field null; phone maps to phone_number.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsState(
    @SerializedName("email") val email: RecoveryCredentialEmail?,
    @SerializedName("google") val google: RecoveryCredentialGoogle?,
    @SerializedName("klarna") val klarna: RecoveryCredentialKlarna?,
    @SerializedName("facebook") val facebook: RecoveryCredentialFacebook?,
    @SerializedName("phone_number") val phone: RecoveryCredentialPhoneNumber?
)
