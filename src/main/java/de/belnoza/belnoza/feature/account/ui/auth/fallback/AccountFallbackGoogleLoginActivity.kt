package de.belnoza.belnoza.feature.account.ui.auth.fallback

import Ii.q_2
import app.abtest.AbOracle
import account.AccountService
import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import core.CoreComponentImpl
import onboarding2.AccountUiComponent
import onboarding2.AccountUiComponentImpl
import dialog.tintButtons
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import javax.inject.Inject

/**
 * Retries Google recovery registration with a token passed in by intent, showing a blocking error
 * dialog on failure.
 */
class AccountFallbackGoogleLoginActivity : BaseActivity() {

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var loginFlow: AbOracle

    private var dialog: androidx.appcompat.app.b_2? = null
    lateinit var idToken: String
    /**
     * LoginAction replaces this with each new attempt; onDestroy calls f() on whichever value it
     * holds last.
     */
    var disposable: Ck.b_2 = Ck.d_2(Hk.a_2.b)

    override fun inject() {
        // Members injection from the account UI component
        val component = AccountUiComponent.instance as AccountUiComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        val dependencies = component.dependencies as CoreComponentImpl
        val accountService = dependencies.accountService()
        q_2.c(accountService)
        this.accountService = accountService
        val analytics = dependencies.analytics()
        q_2.c(analytics)
        this.analytics = analytics
        val loginFlow = dependencies.abOracle()
        q_2.c(loginFlow)
        this.loginFlow = loginFlow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty token, so LoginAction never reads an uninitialized
        // lateinit.
        idToken = intent.getStringExtra("id_token") ?: ""
        setContent {
            AppTheme {
                ActivityContent(this@AccountFallbackGoogleLoginActivity).Content()
            }
        }
    }

    override fun onDestroy() {
        // Dismiss a dialog still showing so it does not outlive the activity.
        dialog?.dismiss()
        disposable.f()
        super.onDestroy()
    }

    /**
     * The dialog's button runs the same login again; a repeated failure builds a new dialog and
     * replaces the stored reference, which onDestroy dismisses.
     */
    fun showErrorDialog() {
        val dialog = androidx.appcompat.app.b_2.a_2(this)
            .h(2131886217)
            .m(2131886394) { _, _ ->
                LoginAction(activity = this).invoke()
            }
            .d(false)
            .t()
        tintButtons(dialog, 2131099918)
        this.dialog = dialog
    }
}
