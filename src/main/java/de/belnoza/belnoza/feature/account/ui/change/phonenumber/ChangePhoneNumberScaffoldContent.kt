/*
 * Picks the phone-number widget for the current ChangePhoneNumberState and places it inside the
 * scaffold padding, top-start. Each widget takes its data and callbacks straight from the state
 * object.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import phonenumberui.ChangePhoneNumberHeader
import phonenumberui.ConfirmButton
import phonenumberui.LoadingIndicator
import phonenumberui.MaskedPhoneNumberInfo
import phonenumberui.PhoneNumberEntryField

@Composable
fun ChangePhoneNumberScaffoldContent(
    padding: PaddingValues,
    state: ChangePhoneNumberState?,
) {
    Box(
        modifier = Modifier.padding(padding),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            is ChangePhoneNumberState.Confirmation -> MaskedPhoneNumberInfo(
                phoneNumber = state.maskedPhoneNumber,
                sendOtp = state.onSendClick,
            )
            is ChangePhoneNumberState.EnterNewPhoneNumber -> PhoneNumberEntryField(
                onSubmitClicked = state.onSubmitClicked,
                errorMsg = state.errorMsg,
            )
            is ChangePhoneNumberState.EnterOtpCode -> ChangePhoneNumberHeader(
                state = state.otpState,
            )
            is ChangePhoneNumberState.Warning -> ConfirmButton(
                titleRes = state.msg,
                onClick = state.onClick,
                null,
            )
            // Loading, Sending, Completed and the not-yet-emitted null state all show the loading
            // indicator, so Completed has no view of its own.
            ChangePhoneNumberState.Loading,
            ChangePhoneNumberState.Sending,
            ChangePhoneNumberState.Completed,
            null,
            -> LoadingIndicator()
        }
    }
}
