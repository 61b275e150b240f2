/*
 * Carries up to four recovery credentials, each nullable, and Gson fills each one from the JSON
 * key named in its annotation.
 */
package de.belnoza.services.account.dtos

import com.google.gson.annotations.SerializedName

data class AccountRecoveryCredentialsState(
        @SerializedName(value = "email") val email: LinkedAccount.Email?,
        @SerializedName(value = "google") val google: LinkedAccount.Google?,
        @SerializedName(value = "facebook") val facebook: LinkedAccount.Facebook?,
        @SerializedName(value = "phone_number") val phoneNumber: LinkedAccount.PhoneNumber?
)
