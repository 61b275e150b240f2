package accountrecovery

import json.JsonName

/**
 * A field is null when that credential is not present. JSON keys are snake_case.
 */
data class AccountRecoveryCredentialsState(
    @JsonName("email")
    val email: Credential2.Email?,

    @JsonName("google")
    val google: Credential2.Google?,

    @JsonName("klarna")
    val klarna: Credential2.Klarna?,

    @JsonName("facebook")
    val facebook: Credential2.Facebook?,

    @JsonName("phone_number")
    val phoneNumber: Credential2.PhoneNumber?,
)
