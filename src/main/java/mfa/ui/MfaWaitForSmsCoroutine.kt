package mfa.ui

import app.coroutines.FlowUtils
import app.logging.error
import app.logging.warn
import de.belnoza.belnoza.feature.account.ui.mfa.MfaViewModel
import kotlinx.coroutines.CancellationException
import java.util.concurrent.TimeoutException

/**
 * Waits for an SMS with a verification code in it.
 * If the code is received it is submitted. Otherwise the SMS wait job is cancelled
 * and the error is logged.
 */
internal suspend fun MfaViewModel.MfaWaitForSmsCoroutine(restoreToken: String) {
    try {
        // Only the first code emitted is submitted.
        val pinCode = FlowUtils.awaitFirst(phoneVerificationHelper.awaitSmsCode())
        submitOtp(restoreToken, pinCode.code)
    } catch (e: TimeoutException) {
        smsWaitJob.cancel()
        warn(e, "MfaViewModel timed out waiting for sms")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        smsWaitJob.cancel()
        error(
            e,
            "MfaViewModel: SMS retriever didn't work. The verification process needs to be done manually"
        )
    }
}
