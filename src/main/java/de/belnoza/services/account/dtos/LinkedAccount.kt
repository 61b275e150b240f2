package de.belnoza.services.account.dtos

import unnamed.alc

sealed class LinkedAccount {

    data class Email(@alc(a = "name") val name: String) : LinkedAccount()

    /**
     * Only Google has a second field, and its email may be null.
     */
    data class Google(
            @alc(a = "name") val name: String,
            @alc(a = "email") val email: String?
    ) : LinkedAccount()

    data class Facebook(@alc(a = "name") val name: String) : LinkedAccount()

    data class PhoneNumber(@alc(a = "name") val name: String) : LinkedAccount()

}
