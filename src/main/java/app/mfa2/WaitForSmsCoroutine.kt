/*
 * Waits for the first code from the view model's phone verification helper and submits it as the
 * MFA one-time password for sourceId. Every failure other than cancellation ends in a log entry
 * and a cancelled wait job.
 */
package app.mfa2

import de.belnoza.belnoza.feature.account.ui.mfa.MfaViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import logging.Logger
import java.util.concurrent.TimeoutException

suspend fun waitForSms(viewModel: MfaViewModel, sourceId: String) {
    try {
        // first() suspends until the flow emits and takes only that one code.
        val code = viewModel.phoneVerificationHelper.waitForCode()
            .first()
        viewModel.confirmMfaOtp(sourceId, code.code)
    } catch (e: TimeoutException) {
        viewModel.smsWaitJob.cancel(null)
        Logger.warn(e, "MfaViewModel timed out waiting for sms")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        viewModel.smsWaitJob.cancel(null)
        Logger.error(
            e,
            "MfaViewModel: SMS retriever didn't work. The verification process needs to be done manually"
        )
    }
}
