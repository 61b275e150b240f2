package app.account.login

import analytics.events.CardEvent
import analytics.events.CardInfoEvent
import analytics.properties.LoginMethod
import analytics.types.ErrorReason.ALREADY_CLAIMED
import analytics.types.ErrorReason.BAD_OTP
import analytics.types.ErrorReason.PROCESS_EXPIRED
import analytics.types.ErrorReason.UNAUTHORIZED_ERROR
import analytics.types.ErrorReason.UNKNOWN_ERROR
import analytics.types.EventType
import androidx.lifecycle.viewModelScope
import app.auth.flow.Outcome
import logging.Logger
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Suspends until the Rx call finishes. If the call emits an error, await throws it from here, and
 * none of the branches below run.
 */
internal suspend fun ChangeLoginMethodEmailViewModel.submitOtpCoroutine(
    email: String,
    otp: String,
) {
    // restoreToken is sent as the transaction id, so it must already be set before the code is
    // submitted.
    accountService.confirmRecoveryCredentialChange(
        transactionId = restoreToken,
        email = email,
        otp = otp
    ).await().also {
        Logger.debug("ChangeLoginMethodEmailViewModel confirmRecoveryCredentialChangeToEmail resulted in $it")
        when (it) {
            is Outcome.Locked -> {
                analytics.report(CardInfoEvent(LoginMethod.EMAIL))
                // The finish step runs in its own coroutine in viewModelScope, so this function
                // returns without waiting for it.
                viewModelScope.launch {
                    fetchAndFinishSuccessfulCoroutine()
                }
            }
            Outcome.Denied -> {
                showWarning(R.string.ChangeLogin_Error_NoAccess)
            }
            // Granted is the only outcome that reports BAD_OTP and shows the wrong-code warning.
            Outcome.Granted -> {
                analytics.report(
                    CardEvent(
                        cardId = null,
                        details = BAD_OTP,
                        type = EventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Wrong)
            }
            // Empty, Blocked and the four grouped outcomes below all show the same timeout
            // warning. They differ only in the analytics reason they report.
            Outcome.Empty -> {
                analytics.report(
                    CardEvent(
                        cardId = null,
                        details = ALREADY_CLAIMED,
                        type = EventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            Outcome.Blocked -> {
                analytics.report(
                    CardEvent(
                        cardId = null,
                        details = PROCESS_EXPIRED,
                        type = EventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            Outcome.Throttled,
            Outcome.Retry,
            Outcome.Expired,
            Outcome.Unavailable -> {
                analytics.report(
                    CardEvent(
                        cardId = null,
                        details = UNAUTHORIZED_ERROR,
                        type = EventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
            is Outcome.Failure -> {
                // Failure is the only branch that also goes to the error logger, with its msg
                // included.
                Logger.reportError(
                    Error(
                        "ChangeLoginMethodEmailViewModel requestRecoveryCredentialChangeToEmail resulted in error with ${it.msg}"
                    )
                )
                analytics.report(
                    CardEvent(
                        cardId = null,
                        details = UNKNOWN_ERROR,
                        type = EventType.EMAIL
                    )
                )
                showWarning(R.string.ChangeMethodEmail_Error_OTP_Timeout)
            }
        }
    }
}
