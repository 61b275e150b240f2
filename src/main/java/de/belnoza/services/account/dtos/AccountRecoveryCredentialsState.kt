package de.belnoza.services.account.dtos

import unnamed.alc

/**
 * Every credential kind is nullable, so any combination, including none, can be present.
 */
data class AccountRecoveryCredentialsState(
        @alc(a = "email") val email: LinkedAccount.Email?,
        @alc(a = "google") val google: LinkedAccount.Google?,
        @alc(a = "facebook") val facebook: LinkedAccount.Facebook?,
        @alc(a = "phone_number") val phoneNumber: LinkedAccount.PhoneNumber?
)
