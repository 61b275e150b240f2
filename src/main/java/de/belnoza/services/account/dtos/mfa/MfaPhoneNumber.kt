package de.belnoza.services.account.dtos.mfa

import unnamed.alc

/**
 * Holds the number as given; nothing here checks its format.
 */
data class MfaPhoneNumber(
    @alc(a = "phone_number") val phone_number: String
)
