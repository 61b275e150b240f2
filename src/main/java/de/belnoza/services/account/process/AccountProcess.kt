/*
 * Implementations accept an MFA code for a restore, expose AccountStatus values through stateFeed,
 * and offer reset.
 */
package de.belnoza.services.account.process

import de.belnoza.services.account.dtos.AccountStatus
import de.belnoza.services.account.dtos.mfa.MfaCode

import unnamed.bak

/**
 * Abstraction for an account restore process.
 */
interface AccountProcess {
    fun enterMfaCodeForRestore(mfaCode: MfaCode)
    val stateFeed: bak<AccountStatus>
    fun reset()
}
