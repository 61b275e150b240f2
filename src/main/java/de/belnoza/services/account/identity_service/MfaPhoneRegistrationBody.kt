/*
 * Holds one phone number under "phone_number", used for registration and recovery.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class MfaPhoneRegistrationBody (
    @alc(a = "phone_number") val phone_number: String
)
