/*
 * Confirms a pending phone number change with the account service and turns the returned MFA
 * action state into either a successful finish or a warning. The service result is awaited in the
 * caller's coroutine and logged, then matched over every state. A verified state dispatches
 * PhoneNumberChangedEvent and starts finishSuccessfully. Several failure states first report an
 * ItemChosenEvent tagged with the CHANGE_CONFIRMATION stage and then show a warning resource.
 */
package account.phonenumber.ui

import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.ItemChosenEvent
import events.PhoneNumberChangedEvent
import phone.number.errors.PhoneNumberError
import phone.number.errors.PhoneNumberStage
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import logging.Logger
import mfa.model.MfaActionState

/**
 * This must run inside a coroutine. If the service's stream fails, await rethrows that error here,
 * because nothing in this function catches it.
 */
internal suspend fun ChangePhoneNumberViewModel.confirmPhoneNumberChange(
    countryCode: String,
    phoneNumber: String,
    mfaCode: String,
) {
    val actionState = accountService.confirmMfaPhoneChange(
        countryCode,
        phoneNumber,
        mfaCode,
    ).await()

    Logger.debug(
        "ChangePhoneNumberViewModel confirmMfaPhoneNumberChange resulted in $actionState",
    )

    when (actionState) {
        MfaActionState.MfaActionVerified -> {
            analytics.dispatch(PhoneNumberChangedEvent())
            // finishSuccessfully is launched as its own job in viewModelScope, so this function
            // returns without waiting for it.
            viewModelScope.launch { finishSuccessfully() }
        }
        // The Started state is reported to analytics as VALIDATION_BAD_MFA before its warning is
        // shown.
        MfaActionState.MfaActionStarted -> {
            analytics.dispatch(
                ItemChosenEvent(
                    PhoneNumberError.VALIDATION_BAD_MFA,
                    PhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886203)
        }
        // The Sent state shows the must-differ warning and dispatches no analytics event.
        MfaActionState.MfaActionSent -> {
            showWarning(R.string.change_number_error_phone_must_differ_from_current)
        }
        MfaActionState.MfaActionExpired -> {
            analytics.dispatch(
                ItemChosenEvent(
                    PhoneNumberError.VALIDATION_PROCESS_EXPIRED,
                    PhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
        MfaActionState.MfaActionCancelled -> {
            analytics.dispatch(
                ItemChosenEvent(
                    PhoneNumberError.VALIDATION_UNKNOWN_PROCESS_ID,
                    PhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
        // These five states share one warning and dispatch no analytics event.
        MfaActionState.MfaActionSkipped,
        MfaActionState.MfaActionRetried,
        MfaActionState.MfaActionLocked,
        MfaActionState.MfaActionCompleted,
        MfaActionState.MfaActionReset -> {
            showWarning(2131886163)
        }
        is MfaActionState.Error -> {
            // The Error state carries a msg. It is logged at error level before the generic
            // UNKNOWN_ERROR event is sent.
            Logger.error("ChangePhoneNumberViewModel confirmMfaPhoneNumberChange resulted in error with ${actionState.msg}")
            analytics.dispatch(
                ItemChosenEvent(
                    PhoneNumberError.UNKNOWN_ERROR,
                    PhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
    }
}
