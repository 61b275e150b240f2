/*
 * Gson-mapped set of recovery credentials with one nullable field per kind; the SerializedName
 * keys fix the JSON names.
 */
package accountrecovery

import com.google.gson.annotations.SerializedName

data class AccountRecoveryCredentialsState(
    @SerializedName("email")
    val email: Credential2.Email?,

    @SerializedName("google")
    val google: Credential2.Google?,

    @SerializedName("klarna")
    val klarna: Credential2.Klarna?,

    @SerializedName("facebook")
    val facebook: Credential2.Facebook?,

    @SerializedName("phone_number")
    val phoneNumber: Credential2.PhoneNumber?,
)
