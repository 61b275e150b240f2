/*
 * Maps a stored phone string to Option: empty gives Option.None, anything else is wrapped in
 * MfaPhoneNumber.
 */
package account.repo

import app.util.monad.Option
import mfa.MfaPhoneNumber

object MfaPhoneNumberMapper : Function1<String, Option<MfaPhoneNumber>> {
    override fun invoke(mfaPhoneNumber: String): Option<MfaPhoneNumber> {
        return if (mfaPhoneNumber.isEmpty()) {
            Option.None
        } else {
            Option.Some(MfaPhoneNumber(mfaPhoneNumber))
        }
    }
}
