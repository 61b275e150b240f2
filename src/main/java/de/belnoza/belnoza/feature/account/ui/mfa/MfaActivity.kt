/*
 * Hosts the MFA code screen. It builds the view model through the injected factory, draws its
 * state stream with Compose, and turns the view model's actions into activity results or new
 * activities. Every action ends this activity: it returns RESULT_OK with a token, returns
 * RESULT_CANCELED, or hands over to an email intent or the restart screen.
 */
package de.belnoza.belnoza.feature.account.ui.mfa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.base.MviActivity
import app.feedback.FeedbackIntents
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity

class MfaActivity : MviActivity<MfaUiAction, MfaState, MfaViewModel>() {

    /**
     * Set only in inject(). MfaViewModelFactory reads it on the first access of viewModel, so
     * inject() has to run before that, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MfaViewModel.Factory

    /**
     * The delegate is lazy, and the factory is only asked when no MfaViewModel is stored yet, so a
     * recreated activity keeps the existing model and its state.
     */
    override val viewModel: MfaViewModel by viewModels { MfaViewModelFactory(this) }


    /**
     * Casts the shared component to its implementation to reach its providers; lockService gets a
     * Dagger lazy wrapper that creates the service once, on the first get().
     */
    override fun inject() =
        (AppComponent.instance as AppComponentImpl).also { lockService = DoubleCheck.lazy(it.lockServiceProvider) }.run { viewModelFactory = mfaViewModelFactoryProvider.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val uiState by viewModel.uiStates.observeAsState()

                MfaScreen(
                    state = uiState,
                    onBackPressed = ::onBackPressed
                )
            }
        }
    }

    override fun onUiAction(uiAction: MfaUiAction) {
        when (val mfaAction = uiAction) {
            is MfaUiAction.SendChangePhoneNumberRequest -> {
                // No token was obtained, so after opening the feedback email the caller is told
                // the flow was cancelled.
                startActivity(FeedbackIntents.createEmailIntent(this))
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            is MfaUiAction.FinishWithResult -> {
                // A null token gives no intent and so a cancelled result; for token "abc" the
                // caller gets RESULT_OK with the extra restore_token = "abc".
                val nextIntent = mfaAction.mfaToken?.let { Intent().putExtra("restore_token", it) }

                if (nextIntent == null) {
                    setResult(Activity.RESULT_CANCELED)
                } else {
                    setResult(Activity.RESULT_OK, nextIntent)
                }
                finish()
            }

            is MfaUiAction.RestartApp -> {
                // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
                // the restart screen starts alone; finish() then ends this one as well.
                val nextIntent = Intent(this, AccountLoginRestartAppActivity::class.java)
                // start the restart screen in a fresh task without a transition
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                nextIntent.putExtra("trigger_restart", true)
                startActivity(nextIntent)
                finish()
            }
        }
    }

}
