/*
 * Waits for the verification SMS and submits its code for the given number once it arrives. On a
 * timeout or any other failure, the pending job is cancelled and the problem is logged, which
 * leaves the code to be entered by hand.
 */
package account.phonenumber.ui

import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await
import logging.Logger
import java.util.concurrent.TimeoutException

internal suspend fun ChangePhoneNumberViewModel.waitForSms(countryCode: String, phoneNumber: String) {
    try {
        val sms = phoneVerificationHelper.awaitSms()
            .await()
        submitOtpCode(countryCode, phoneNumber, sms.code)
    } catch (e: TimeoutException) {
        // pendingJob may be null, in which case the safe call skips cancelling.
        pendingJob?.cancel()
        Logger.warn(e, "ChangePhoneNumberViewModel timed out waiting for sms")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        pendingJob?.cancel()
        Logger.error(e, "ChangePhoneNumberViewModel: SMS retriever didn't work. The verification process needs to be done manually")
    }
}
