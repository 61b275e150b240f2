/*
 * Holds a one-time password under the "otp" key for validation calls.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class OneTimePasswordBody (
    @alc(a = "otp") val otp: String
)
