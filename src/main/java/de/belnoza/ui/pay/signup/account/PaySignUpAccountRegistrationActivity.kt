/*
 * Collects an email address and hands it to the account registration flow, closing with RESULT_OK
 * once that flow reports success. Views are bound lazily from the content root, and each required
 * ID is checked in turn so that a missing view fails with its resource name. setContentView must
 * run before binding is first read, because the lookup needs the content view's first child.
 */
package de.belnoza.ui.pay.signup.account

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import de.belnoza.belnoza.R
import app.tracking.EventSink
import auth.AuthMethod
import auth.AuthSource
import dagger.internal.DoubleCheck
import ui.mvi.BaseActivity
import app.viewbinding.ViewLookup
import bindings.ActivityViewBinding
import app.injection.AppComponent
import app.settings3.AppComponentImpl

class PaySignUpAccountRegistrationActivity : BaseActivity() {

    lateinit var analytics: EventSink

    lateinit var tracker: EventSink

    lateinit var registrationLauncher: ActivityResultLauncher<AuthMethod>

    /**
     * Runs on first access and caches the result. missingId is set before each lookup, so the
     * exception names the first view that is absent. For example, if the button exists but the
     * email field does not, the message names email_edit_text.
     */
    val bindingLazy = lazy {
        val view = ViewLookup.requireViewById(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the view that is looked up, reported if it is missing
        var missingId = R.id.button_next
        val button = ViewLookup.findChildViewById(R.id.button_next, childAt) as MaterialButton?
        if (button != null) {
            missingId = R.id.email_edit_text
            val emailEditText = ViewLookup.findChildViewById(R.id.email_edit_text, childAt) as TextInputEditText?
            if (emailEditText != null) {
                missingId = R.id.email_input_layout
                val emailInputLayout = ViewLookup.findChildViewById(R.id.email_input_layout, childAt) as TextInputLayout?
                if (emailInputLayout != null) {
                    missingId = R.id.title
                    // The title is only checked for presence and is not passed into the binding.
                    if (ViewLookup.findChildViewById(R.id.title, childAt) as MaterialTextView? != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, childAt) as MaterialToolbar?
                        if (toolbar != null) {
                            // the root view has to be a NestedScrollView
                            childAt as NestedScrollView
                            return@lazy ActivityViewBinding(button, emailEditText, emailInputLayout, toolbar)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    val binding: ActivityViewBinding
        get() = bindingLazy.value as ActivityViewBinding

    override fun inject() {
        // Any other AppComponent implementation makes this cast throw.
        val appComponent = AppComponent.instance as AppComponentImpl
        // The DoubleCheck wrapper creates the lock service on its first get and then reuses it.
        lockService = DoubleCheck.lazy(appComponent.lockServiceProvider)
        // analytics and tracker are both filled from the same provider.
        this.analytics = appComponent.coreComponent.eventSinkProvider.get()
        this.tracker = appComponent.coreComponent.eventSinkProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_account_registration)

        // AndroidX requires this registration before the activity reaches STARTED, so it stays in
        // onCreate.
        registrationLauncher = registerForActivityResult(AccountRegistrationContract()) { resultHolder ->
            if (resultHolder.isSuccess()) {
                setResult(RESULT_OK)
                finish()
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        binding.buttonNext.setOnClickListener {
            // The email is read when the button is tapped, and nothing here validates it.
            registrationLauncher.launch(AuthMethod.Email(AuthSource.ACCOUNT, binding.emailEditText.text.toString()))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Because of setDisplayHomeAsUpEnabled, home is the toolbar's up arrow. Finishing without
        // setResult hands RESULT_CANCELED back to the caller.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
