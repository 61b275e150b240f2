/*
 * Holds a process id string, returned by the first step of both email flows.
 */
package de.belnoza.services.account.identity_service

import unnamed.alc

data class ProcessIdBody (
    @alc(a = "process_id") val process_id: String
)
