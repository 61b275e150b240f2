/*
 * Wraps one nullable restore token, tagged with the alc key restore_token.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class RestoreTokenBody(
    @alc(a = "restore_token") val restore_token: String?
)
