/*
 * Stores the phone number, formatted by PhoneNumberFormatter, in the service's account store only
 * when the confirmation result is MfaResultIdle; every other result leaves the store unchanged.
 */
package account

import Fk.f_2
import formatting.PhoneNumberFormatter
import mfa.model.MfaPhoneNumber
import mfa.model.MfaResult
import phone.PhoneNumber

class MfaResultConsumer<T>(
    val service: AccountServiceImpl,
    val phoneNumber: PhoneNumber?,
) : f_2<MfaResult> {
    override fun accept(result: MfaResult) {
        if (result is MfaResult.MfaResultIdle) {
            service.accountStore.setPhoneNumber(MfaPhoneNumber(PhoneNumberFormatter.format(phoneNumber)))
        }
    }
}
