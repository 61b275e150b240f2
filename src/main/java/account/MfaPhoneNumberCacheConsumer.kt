/*
 * Writes a fetched MFA phone number into the service's account store: an empty optional clears any
 * cached number, and a present one is stored. The empty case is taken when value() returns null.
 */
package account

import Fk.f_2
import logging.Logger
import mfa.model.MfaPhoneNumber
import monads.Optional

class MfaPhoneNumberCacheConsumer<T>(
    val service: AccountServiceImpl,
) : f_2<Optional<MfaPhoneNumber>> {
    override fun accept(optionalMfaPhoneNumber: Optional<MfaPhoneNumber>) {
        val nullable = optionalMfaPhoneNumber.value() as MfaPhoneNumber?
        if (nullable == null) {
            Logger.log("AccountService: user has no mfa phone number -> deleting any previously cached value")
            service.accountStore.clearPhoneNumber()
        } else {
            service.accountStore.setPhoneNumber(nullable)
        }
    }
}
