/*
 * A developer screen with a toolbar and three buttons, each wired in onCreate to a different click
 * listener built with 0 and this activity. Its views come from a lazily built binding that reads
 * the first child of the content frame, so the binding can only be touched after setContentView. A
 * missing view throws a NullPointerException naming its ID.
 */
package de.belnoza.pay.ui.dev

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import ui.mvi.BaseActivity
import bindings.DevPayCheckoutBinding
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import listeners.ActionClickListener
import listeners.CardClickListener
import listeners.StateClickListener
import app.viewbinding.ViewLookup

class DevCheckoutActivity : BaseActivity() {

    /**
     * The views are required in the order auth, error, successful, toolbar, and missingId follows
     * that order. For example, if auth and error are found but successful is not, the message
     * names dev_pay_checkout_button_successful.
     */
    private val bindingLazy = lazy<DevPayCheckoutBinding> {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Remembers which required view was not found, for the error message
        var missingId = R.id.dev_pay_checkout_button_auth
        val authButton =
            ViewLookup.findChildViewById(R.id.dev_pay_checkout_button_auth, childAt) as MaterialButton?
        if (authButton != null) {
            missingId = R.id.dev_pay_checkout_button_error
            val errorButton =
                ViewLookup.findChildViewById(R.id.dev_pay_checkout_button_error, childAt) as MaterialButton?
            if (errorButton != null) {
                missingId = R.id.dev_pay_checkout_button_successful
                val successfulButton =
                    ViewLookup.findChildViewById(R.id.dev_pay_checkout_button_successful, childAt) as MaterialButton?
                if (successfulButton != null) {
                    missingId = R.id.dev_pay_checkout_toolbar
                    val toolbar =
                        ViewLookup.findChildViewById(R.id.dev_pay_checkout_toolbar, childAt) as Toolbar?
                    if (toolbar != null) {
                        // Reached only after all four views are found; a root other than
                        // LinearLayout throws ClassCastException here.
                        childAt as LinearLayout
                        return@lazy DevPayCheckoutBinding(
                            authButton = authButton,
                            errorButton = errorButton,
                            successfulButton = successfulButton,
                            toolbar = toolbar
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + childAt.resources.getResourceName(missingId)
        )
    }

    override fun inject() {
        // Hands this activity to the shared injector.
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_pay_checkout)

        // This first access to bindingLazy runs the lookup, which works only because
        // setContentView has just run.
        setSupportActionBar(bindingLazy.value.toolbar)
        supportActionBar?.apply {
            title = "Pay Checkout Tester"
        }

        bindingLazy.value.successfulButton.setOnClickListener(ActionClickListener(0, this))
        bindingLazy.value.errorButton.setOnClickListener(StateClickListener(0, this))
        bindingLazy.value.authButton.setOnClickListener(CardClickListener(0, this))
    }
}
