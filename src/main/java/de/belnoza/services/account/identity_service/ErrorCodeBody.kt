/*
 * Holds an optional error code string, annotated with the "error_code" key.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class ErrorCodeBody (
    @alc(a = "error_code") val error_code: String?
)
