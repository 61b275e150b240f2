/*
 * Saves or clears the cached MFA phone number in the account store, depending on whether the
 * emitted option holds a value.
 */
package account

import app.util.monad.Option
import io.reactivex.functions.Consumer
import logging.Logger
import mfa.MfaPhoneNumber

internal class MfaPhoneNumberConsumer(private val accountService: AccountServiceImpl) :
    Consumer<Option<MfaPhoneNumber>> {
    override fun accept(optionalMfaPhoneNumber: Option<MfaPhoneNumber>) {
        val mfaPhoneNumber = optionalMfaPhoneNumber.value
        // An empty option means the user has no number, so any stale cached one is removed.
        if (mfaPhoneNumber == null) {
            Logger.log("AccountService: user has no mfa phone number -> deleting any previously cached value")
            accountService.accountStore.clearMfaPhoneNumber()
        } else {
            accountService.accountStore.saveRecoveryCredentials(mfaPhoneNumber)
        }
    }
}
