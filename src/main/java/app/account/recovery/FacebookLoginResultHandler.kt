package app.account.recovery

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import b50.f_2
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity
import accountrecovery.AuthMethod
import assetpack.LayoutUtils
import status.RestoreResult
import account.login.LoginError
import app.analytics.events.AccountLoginFailedEvent

/**
 * Every branch except Idle finishes at once; Idle finishes only after OK is tapped.
 */
class FacebookLoginResultHandler(private val activity: AccountLoginFacebookActivity) : f_2<RestoreResult> {
    override fun accept(recoveryResult: RestoreResult) {
        when (recoveryResult) {
            is RestoreResult.Success -> {
                // These extra keys must match what LoginResultContract.c reads back.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(
                            "restore_token",
                            recoveryResult.restoreToken
                        )
                        .putExtra(
                            "auth_method",
                            AuthMethod.FACEBOOK
                        )
                )
                // setResult must run before finish, or the caller does not receive the token.
                activity.finish()
            }
            // No finish call here; finishAction closes the activity from the dialog's OK button.
            RestoreResult.Idle -> {
                val finishAction: () -> Unit = FacebookLoginFinishAction(activity)

                LayoutUtils.tintDialogButtons(
                    androidx.appcompat.app.b_2.a_2(activity)
                        .d(false)
                        .q(R.string.account_login_does_not_exist_dialog_title)
                        .h(R.string.account_login_does_not_exist_dialog_message_facebook)
                        .m(android.R.string.ok) { _, _ -> finishAction() }
                        .t(),
                    R.color.color_primary
                )
                // Reported as a validation error with no extra detail.
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        AuthMethod.FACEBOOK,
                        LoginError.VALIDATION_ERROR,
                        null
                    )
                )
            }
            // Loading is treated as a failure and reported as a bad request.
            RestoreResult.Loading -> {
                Toast.makeText(
                    activity,
                    R.string.account_mgt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        AuthMethod.FACEBOOK,
                        LoginError.BAD_REQUEST,
                        null
                    )
                )
                activity.finish()
            }

            // Cancelled and Unexpected share one path and are logged as an unknown error.
            RestoreResult.Cancelled, is RestoreResult.Unexpected -> {
                Toast.makeText(
                    activity,
                    R.string.account_mgt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
                activity.analytics.dispatch(
                    AccountLoginFailedEvent(
                        activity.authSource,
                        AuthMethod.FACEBOOK,
                        LoginError.UNKNOWN_ERROR,
                        null
                    )
                )
                activity.finish()
            }
        }
    }
}
