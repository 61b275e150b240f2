/*
 * Suspends until the phone verification helper yields an SMS code, then hands that code and the
 * number to submitOtp. A timeout or any other failure cancels smsWaitJob and is logged, which
 * leaves the code to be entered manually.
 */
package app.phone

import logging.Logger
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import java.util.concurrent.TimeoutException

suspend fun waitForSmsCoroutine(
    viewModel: ChangePhoneNumberViewModel,
    subscriberNumberWithoutPrefix: String,
    phonePrefix: String,
) {
    try {
        val mfaCode = viewModel.phoneVerificationHelper.smsCodes().await()
        viewModel.submitOtp(subscriberNumberWithoutPrefix, phonePrefix, mfaCode.code)
    } catch (e: TimeoutException) {
        viewModel.smsWaitJob.cancel()
        Logger.warn(e, "ChangePhoneNumberViewModel timed out waiting for sms")
    } catch (e: CancellationException) {
        // This catch must come before the Exception catch, which would otherwise swallow
        // cancellation and stop it from propagating.
        throw e
    } catch (e: Exception) {
        viewModel.smsWaitJob.cancel()
        Logger.error(
            e,
            "ChangePhoneNumberViewModel: SMS retriever didn't work. The verification process needs to be done manually"
        )
    }
}
