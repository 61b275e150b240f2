/*
 * Reacts to an ErrorResult where only the Empty case does work: it resolves a phone number from
 * the stored request and emits it, wrapped as an MfaPhoneNumber, into the service's account store;
 * other results are ignored.
 */
package account

import achievement.AchievementRequirementType
import app.ui.pass.PhoneNumberResolver
import io.reactivex.functions.Consumer
import mfa.ErrorResult
import mfa.MfaPhoneNumber

class ResultConsumer<T>(val service: AccountServiceImpl, val request: AchievementRequirementType) : Consumer<ErrorResult> {
    override fun accept(result: ErrorResult) {
        if (result is ErrorResult.Empty) {
            val mfaPhoneNumber = MfaPhoneNumber(PhoneNumberResolver.resolve(request))
            service.accountStore.emit(mfaPhoneNumber)
        }
    }
}
