/*
 * Names the screen steps and transitions a personal details flow can be sent to. Only
 * ShowValidationErrors carries data: the fields the backend refused, as validation errors.
 */
package de.belnoza.pay.ui.signup.userdata

import ui.mvi.UiAction
import validation.ValidationError

/** The step of the personal details entry to show next. */
sealed class UserDataAction : UiAction() {
    object ShowReviewUserData : UserDataAction()
    object ShowNameEntry : UserDataAction()
    object ShowBirthdayEntry : UserDataAction()
    object ShowAddressAutocomplete : UserDataAction()
    object ShowAddressEntry : UserDataAction()
    object ShowLoading : UserDataAction()
    object HideBirthdayEntry : UserDataAction()
    object HideBirthdayEntryAlt : UserDataAction()
    object ClearAllFragments : UserDataAction()
    object FinishWithResult : UserDataAction()
    data class ShowValidationErrors(val errors: List<ValidationError>) : UserDataAction()
}
