/*
 * Maps the result of validating the one-time password to screen changes and analytics. Every
 * branch dispatches exactly one event: a success event for Success and a registration-failed event
 * with its own error code otherwise. The email and process id given at construction let a bad code
 * return to the same one-time-password step. Success returns RESULT_OK to the caller and closes
 * the screen, while the other outcomes show a dialog, reset the state or finish without a result.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import android.app.Activity
import android.content.Intent
import accountlink.EmailValidationResult
import accountrecovery.AuthMethod
import account.register.FinishEmailLoginLambda
import account.register.FinishEmailSignUpLambda
import de.belnoza.belnoza.R
import app.analytics.events.AccountRegistrationFailedEvent
import app.analytics.events.AccountRegistrationSucceededEvent
import io.reactivex.functions.Consumer
import logging.Logger
import account.registration.RegistrationError

class AccountRegisterEmailValidationHandler<T>(private val activity: AccountRegisterEmailActivity,
                                               private val email: String,
                                               private val processId: String) : Consumer<EmailValidationResult> {
    override fun accept(it: EmailValidationResult) {
        // Each branch matches the result by equality with a single object, not by type.
        when (it) {
            EmailValidationResult.AlreadyExistsForThisUser -> {
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_ALREADY_EXISTS_FOR_THIS_USER, null))
                // The screen closes without RESULT_OK being set, unlike the Success branch.
                activity.finish()
            }
            EmailValidationResult.BadOtp -> {
                activity.showErrorDialog(R.string.account_mgt_bad_otp_message)
                // The same email and process id are restored, so the user can re-enter the code
                // without resubmitting the address.
                activity.showState(AccountRegisterEmailActivity.State.EnterOneTimePassword(email, processId))
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_BAD_OTP, null))
            }
            EmailValidationResult.ValidationError -> {
                activity.showErrorDialog()
                activity.showState(AccountRegisterEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_ERROR, null))
            }
            EmailValidationResult.ProcessExpired -> {
                activity.showErrorDialog(R.string.account_email_otp_expired)
                // Unlike BadOtp, the state drops the process id and goes back to Idle.
                activity.showState(AccountRegisterEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_PROCESS_EXPIRED, null))
            }
            EmailValidationResult.RegisteredForOtherUser -> {
                // The state is left unchanged, and the dialog gets a FinishEmailLoginLambda,
                // whereas the submit handler's AlreadyClaimed case uses FinishEmailRegisterLambda.
                activity.showConfirmDialog(R.string.account_register_already_used_failure_message,
                        FinishEmailLoginLambda(activity))
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_REGISTERED_FOR_OTHER_USER, null))
            }
            EmailValidationResult.Success -> {
                Logger.i("LinkEmailAccountActivity: email validation done: $it")
                activity.analytics.dispatch(AccountRegistrationSucceededEvent(activity.authSource, AuthMethod.EMAIL))
                // The caller receives RESULT_OK with an auth_method extra set to EMAIL.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("auth_method", AuthMethod.EMAIL))
                activity.finish()
                // Passing zero for both animations after finish disables the closing transition.
                activity.overridePendingTransition(0, 0)
            }
            EmailValidationResult.UnknownProcessId -> {
                // Only this branch passes a FinishEmailSignUpLambda as the error dialog's handler
                // instead of leaving it at its default.
                activity.showErrorDialog(handler = FinishEmailSignUpLambda(activity))
                activity.showState(AccountRegisterEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_UNKNOWN_PROCESS_ID, null))
            }
            EmailValidationResult.WrongUser -> {
                activity.showErrorDialog()
                activity.showState(AccountRegisterEmailActivity.State.Idle)
                activity.analytics.dispatch(AccountRegistrationFailedEvent(activity.authSource, AuthMethod.EMAIL, RegistrationError.VALIDATION_WRONG_USER, null))
            }
        }
    }

}
