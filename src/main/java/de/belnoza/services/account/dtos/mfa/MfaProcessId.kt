package de.belnoza.services.account.dtos.mfa

import unnamed.alc

data class MfaProcessId(
    @alc(a = "process_id") private val processId: String
) {

    /**
     * Returns the bare id, so string templates embed it directly.
     */
    override fun toString() = processId

}
