/*
 * Holds one email address, annotated with the "email" key name.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class EmailBody (
    @alc(a = "email") val email: String
)
