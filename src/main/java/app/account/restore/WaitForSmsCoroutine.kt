/*
 * Suspends until the phone verification helper delivers an SMS code, then hands the code to
 * verify2. On a timeout or any other failure, it cancels the view model's smsWaitJob and logs the
 * error.
 */
package app.account.restore

import logging.Logger
import de.belnoza.ui.main.account.RestoreAccountViewModel
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await

/**
 * A function responsible for handling the MFA code the user needs to input in activity
 */

suspend fun waitForSms(viewModel: RestoreAccountViewModel) {
    try {
        val mfaCode = viewModel.phoneVerificationHelper.receiveSmsCode().await()

        viewModel.verify2(mfaCode.code)
    } catch (e: TimeoutException) {
        viewModel.smsWaitJob.cancel()
        Logger.logException(e, "RestoreAccountViewModel")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.smsWaitJob.cancel()
        Logger.logError(e, "RestoreAccountViewModel: SMS retreiver didn't work. The verification process needs to be done manually")
    }
}
