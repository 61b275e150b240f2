/*
 * Handles a requested verification SMS: it keeps the returned processId on the process and shows
 * the code input with the masked phone number.
 */
package account5

import accountrecovery.AuthStep
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import mfa.MfaCollection

class SmsRequestedHandler(
    private val process: AccountProcess
) : Consumer<MfaCollection> {

    override fun accept(mfaCollection: MfaCollection) {
        Logger.debug(message = "AccountProcess Verification sms requested. $mfaCollection")
        val processId = mfaCollection.processId
        // Set before ShowMfaInput because VerifyMfa throws without a processId.
        process.processId = processId
        Logger.debug("AccountProcess Verification sms requested. $processId")
        process.setState(state = AuthStep.MfaState.ShowMfaInput(maskedNumber = mfaCollection.maskedPhoneNumber))
    }
}
