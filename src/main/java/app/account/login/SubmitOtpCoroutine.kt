package app.account.login

import analytics.events.CardEvent
import analytics.events.CardInfoEvent
import androidx.lifecycle.viewModelScope
import app.auth.flow.Response
import de.belnoza.belnoza.R
import logging.Logger
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import linkcompleted.InfoCode
import linkerror.CardEventType
import linkerror.EventDetails

internal suspend fun ChangeLoginMethodEmailViewModel.submitOtpCoroutine(
    processId: String,
    otp: String,
) {
    // restoreToken is sent as the MFA token of the change process.
    accountService.confirmRecoveryCredentialsUpdate(
        mfaToken = restoreToken,
        processId = processId,
        otp = otp
    ).await().also {
        Logger.debug("ChangeLoginMethodEmailViewModel confirmRecoveryCredentialChangeToEmail resulted in $it")
        when (it) {
            // Rejected is the success case of a login change (200/204).
            Response.Rejected -> {
                analytics.dispatch(CardInfoEvent(InfoCode.EMAIL))
                // The finish step runs in its own coroutine in viewModelScope, so this function
                // returns without waiting for it.
                viewModelScope.launch {
                    fetchAndFinishSuccessful()
                }
            }
            // Declined (bad credential or code) is the only outcome that reports BAD_OTP and
            // shows the wrong-code warning.
            Response.Declined -> {
                analytics.dispatch(
                    CardEvent(
                        sessionId = null,
                        eventDetails = EventDetails.BAD_OTP,
                        cardEventType = CardEventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Wrong)
            }
            // The outcomes below all show the same timeout warning. They differ only in the
            // analytics reason they report.
            Response.Pending -> {
                analytics.dispatch(
                    CardEvent(
                        sessionId = null,
                        eventDetails = EventDetails.ALREADY_CLAIMED,
                        cardEventType = CardEventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            Response.Ok -> {
                analytics.dispatch(
                    CardEvent(
                        sessionId = null,
                        eventDetails = EventDetails.PROCESS_EXPIRED,
                        cardEventType = CardEventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            Response.Accepted,
            Response.Closed,
            Response.Empty -> {
                analytics.dispatch(
                    CardEvent(
                        sessionId = null,
                        eventDetails = EventDetails.UNAUTHORIZED_ERROR,
                        cardEventType = CardEventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            is Response.Error -> {
                // Error is the only branch that also goes to the error logger, with its msg
                // included.
                Logger.error(
                    Error(
                        "ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in error with ${it.msg}"
                    )
                )
                analytics.dispatch(
                    CardEvent(
                        sessionId = null,
                        eventDetails = EventDetails.UNKNOWN_ERROR,
                        cardEventType = CardEventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
        }
    }
}
