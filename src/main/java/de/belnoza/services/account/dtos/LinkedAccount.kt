/*
 * Defines four kinds of linked account, each carrying a name read from the JSON key name. Only
 * Google adds an optional email.
 */
package de.belnoza.services.account.dtos

import com.google.gson.annotations.SerializedName

/**
 * No type tag is mapped, so the subclass comes from each field's declared type in
 * AccountRecoveryCredentialsState.
 */
sealed class LinkedAccount {

    data class Email(@SerializedName(value = "name") val name: String) : LinkedAccount()

    data class Google(
            @SerializedName(value = "name") val name: String,
            @SerializedName(value = "email") val email: String?
    ) : LinkedAccount()

    data class Facebook(@SerializedName(value = "name") val name: String) : LinkedAccount()

    data class PhoneNumber(@SerializedName(value = "name") val name: String) : LinkedAccount()

}
