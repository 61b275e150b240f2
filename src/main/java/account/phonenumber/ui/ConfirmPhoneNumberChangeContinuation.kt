package account.phonenumber.ui

import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.ItemChosenEvent
import events.PhoneNumberChangedEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import logging.Logger
import mfa.model.MfaActionState
import tracking.ChangePhoneNumberStage
import tracking.ValidationErrorReason

/**
 * This suspends until the service call completes. If the call fails, await throws and the error
 * goes to the caller; none of the branches below handles it.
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

    // Every MfaActionState must be listed, so a new state will not compile until it is handled
    // here.
    when (actionState) {
        // The change is reported before finishing. finishSuccessfully runs in viewModelScope and
        // is not awaited.
        MfaActionState.MfaActionVerified -> {
            analytics.report(PhoneNumberChangedEvent())
            viewModelScope.launch { finishSuccessfully() }
        }
        // Started at confirmation is treated as a wrong code.
        MfaActionState.MfaActionStarted -> {
            analytics.report(
                ItemChosenEvent(
                    ValidationErrorReason.VALIDATION_BAD_MFA,
                    ChangePhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886203)
        }
        // Sent shows a warning but reports no analytics event.
        MfaActionState.MfaActionSent -> {
            showWarning(R.string.change_number_error_phone_must_differ_from_current)
        }
        MfaActionState.MfaActionExpired -> {
            analytics.report(
                ItemChosenEvent(
                    ValidationErrorReason.VALIDATION_PROCESS_EXPIRED,
                    ChangePhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
        MfaActionState.MfaActionCancelled -> {
            analytics.report(
                ItemChosenEvent(
                    ValidationErrorReason.VALIDATION_UNKNOWN_PROCESS_ID,
                    ChangePhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
        // These states show the generic warning without reporting analytics.
        MfaActionState.MfaActionSkipped,
        MfaActionState.MfaActionRetried,
        MfaActionState.MfaActionLocked,
        MfaActionState.MfaActionCompleted,
        MfaActionState.MfaActionReset -> {
            showWarning(2131886163)
        }
        is MfaActionState.MfaActionError -> {
            Logger.error("ChangePhoneNumberViewModel confirmMfaPhoneNumberChange resulted in error with ${actionState.msg}")
            analytics.report(
                ItemChosenEvent(
                    ValidationErrorReason.UNKNOWN_ERROR,
                    ChangePhoneNumberStage.CHANGE_CONFIRMATION,
                ),
            )
            showWarning(2131886163)
        }
    }
}
