/*
 * Handles an MFA collection that asks for an SMS code: it stores the collection's process id on
 * the shared Action, then sends a VerificationSmsRequested state carrying the masked phone number.
 */
package account.process

import mfa.model.MfaCollection
import account.recovery.ProcessState
import app.functions.ThrowingConsumer
import app.logging.Logger2

class MfaSmsRequestedConsumer(
    private val process: Action
) : ThrowingConsumer<MfaCollection> {
    override fun accept(mfaCollection: MfaCollection) {
        Logger2.log("AccountProcess Verification sms requested. $mfaCollection")
        val processId = mfaCollection.processId
        // The id is set before send, so the Action already holds it when the new state is
        // delivered.
        process.processId = processId
        Logger2.log("AccountProcess Verification sms requested. $processId")
        process.send(ProcessState.Recovery.VerificationSmsRequested(mfaCollection.maskedPhoneNumber))
    }
}
