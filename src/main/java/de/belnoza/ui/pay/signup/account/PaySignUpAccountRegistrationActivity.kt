package de.belnoza.ui.pay.signup.account

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.n_2
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.account.auth.register.AccountRegistrationContract
import de.belnoza.belnoza.R
import lazyvalue.LazyFactory
import lazyvalue.Lazy2
import metrics.Analytics2
import lock.LockServiceFactory
import baseui.InjectableActivity
import views.ViewFinder
import bindings.ActivityViewBinding
import registration.RegistrationSource
import tracking.AnalyticsTracker
import di.AppComponent
import di.AppComponentImpl
import di.ActivityDependencies

class PaySignUpAccountRegistrationActivity : InjectableActivity() {

    lateinit var analytics: Analytics2

    lateinit var tracker: AnalyticsTracker

    lateinit var registrationLauncher: ActivityResultLauncher<AccountRegistrationContract.Input>

    /**
     * Built on first access from the first child of the content view, so it must not be read
     * before setContentView; a missing content view throws AssertionError.
     */
    val bindingLazy: Lazy2 = LazyFactory.create {
        val view = androidx.fragment.app.n_2.d(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the view that is looked up, reported if it is missing
        var missingId = R.id.button_next
        val button = ViewFinder.findChildViewById(R.id.button_next, childAt) as MaterialButton?
        if (button != null) {
            missingId = R.id.email_edit_text
            val emailEditText = ViewFinder.findChildViewById(R.id.email_edit_text, childAt) as TextInputEditText?
            if (emailEditText != null) {
                missingId = R.id.email_input_layout
                val emailInputLayout = ViewFinder.findChildViewById(R.id.email_input_layout, childAt) as TextInputLayout?
                if (emailInputLayout != null) {
                    // The title view is required to exist but is not kept in the binding.
                    missingId = com.appsflyer.R.id.title
                    if (ViewFinder.findChildViewById(com.appsflyer.R.id.title, childAt) as MaterialTextView? != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, childAt) as MaterialToolbar?
                        if (toolbar != null) {
                            // the root view has to be a NestedScrollView
                            childAt as NestedScrollView
                            return@create ActivityViewBinding(button, emailEditText, emailInputLayout, toolbar)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names the first view that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    val binding: ActivityViewBinding
        get() = bindingLazy.value as ActivityViewBinding

    override fun inject() {
        val appComponent = AppComponent.instance as AppComponentImpl
        lockService = LockServiceFactory.create(appComponent.lockServiceProvider)
        val dependencies = appComponent.dependencies as ActivityDependencies
        val analytics = dependencies.analytics()
        n_2.I(analytics)
        this.analytics = analytics
        val tracker = dependencies.tracker()
        n_2.I(tracker)
        this.tracker = tracker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_account_registration)

        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why this happens in onCreate.
        registrationLauncher = registerForActivityResult(AccountRegistrationContract(RegistrationSource.PAY)) { resultHolder ->
            if (resultHolder.isSuccess && resultHolder.email != null) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // First read of binding, so the layout set above is the one searched.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            x(null)
            o(true)
        }
        binding.buttonNext.setOnClickListener(com.checkout.android_sdk.View.b_2(11, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closing via the up arrow sets no result, so the caller receives RESULT_CANCELED.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
