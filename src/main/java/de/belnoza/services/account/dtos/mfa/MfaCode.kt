package de.belnoza.services.account.dtos.mfa

import unnamed.alc

data class MfaCode(
    @alc(a = "mfa_code") private val value: String
) {

    /**
     * Returns the bare code instead of the data-class form "MfaCode(value=...)".
     */
    override fun toString() = value

}
