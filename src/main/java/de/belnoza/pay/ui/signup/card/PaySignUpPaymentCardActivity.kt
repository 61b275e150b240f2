/*
 * Shows the sign-up payment card screen: it sets up the toolbar, renders each view-model state
 * into the card's name, its balance and the greeting title, and on the continue action opens the
 * top-up method selection screen for a result. States arrive in onUiState, and the next button
 * forwards clicks to the callback carried by the current state. Actions such as ContinueAction
 * arrive in onUiAction. When the launched screen returns RESULT_OK, this activity passes RESULT_OK
 * to its own caller and closes, so a completed chain unwinds back through it.
 */
package de.belnoza.pay.ui.signup.card

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import ui.mvi.BaseMviActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.PaySignUpPaymentCardBinding
import de.belnoza.pay.ui.signup.card.ui.ActivePayCardView
import de.belnoza.pay.ui.signup.funding.methodselection.PaySignUpTopUpMethodSelectionActivity
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import app.viewbinding.ViewLookup
import java.util.Locale
import javax.inject.Inject

class PaySignUpPaymentCardActivity : BaseMviActivity<PaySignUpPaymentCardAction, PaySignUpPaymentCardState, PaySignUpPaymentCardViewModel>() {

    @Inject
    lateinit var viewModelFactory: PaySignUpPaymentCardViewModel.Factory

    /**
     * The view model is created lazily by viewModels with PaymentCardViewModelFactory and exposed
     * through the overridden viewModel delegate. Because it is scoped to this activity, it
     * survives configuration changes.
     */
    private val viewModelLazy: Lazy<PaySignUpPaymentCardViewModel> =
        this.viewModels { PaymentCardViewModelFactory(this) }

    override val viewModel by viewModelLazy

    override fun inject() {
        InjectorHolder.getInjector().inject(this)
    }

    // Binds the views of the content view set in onCreate.
    private val binding: PaySignUpPaymentCardBinding by lazy {
        // The lookup starts at the first child of android.R.id.content, which exists only after
        // setContentView. Touching binding earlier throws the AssertionError below.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is advanced before each lookup, so the final NullPointerException names the
        // first required ID that was not found. appbar and payment_card_description must exist but
        // are not kept in the binding.
        var missingId = R.id.active_pay_card_view
        val activePayCardView = ViewLookup.findChildViewById(R.id.active_pay_card_view, root) as ActivePayCardView?
        if (activePayCardView != null) {
            missingId = R.id.appbar
            if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
                missingId = R.id.pay_card_next_button
                val nextButton = ViewLookup.findChildViewById(R.id.pay_card_next_button, root) as MaterialButton?
                if (nextButton != null) {
                    missingId = R.id.payment_card_description
                    if ((ViewLookup.findChildViewById(R.id.payment_card_description, root) as MaterialTextView?) != null) {
                        missingId = R.id.payment_card_title
                        val titleView = ViewLookup.findChildViewById(R.id.payment_card_title, root) as MaterialTextView?
                        if (titleView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?
                            if (toolbar != null) {
                                // the layout's root has to be a ConstraintLayout
                                root as ConstraintLayout
                                return@lazy PaySignUpPaymentCardBinding(activePayCardView, nextButton, titleView, toolbar)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    /**
     * Every request code is handled; the only launch shown uses request code 1. On RESULT_OK the
     * success is forwarded to this activity's caller and the activity finishes. Any other result
     * code leaves the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sign_up_payment_card)
        // binding is first touched here, after setContentView, as the lazy lookup requires.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // The toolbar shows no title text, only the up arrow enabled below.
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up finishes without setResult, so the caller receives the default cancelled result.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onUiAction(action: PaySignUpPaymentCardAction) {
        action as PaySignUpPaymentCardAction
        if (action == PaySignUpPaymentCardAction.ContinueAction) {
            startActivityForResult(Intent(this, PaySignUpTopUpMethodSelectionActivity::class.java),
                1)
        }
    }

    override fun onUiState(state: PaySignUpPaymentCardState) {
        state as PaySignUpPaymentCardState
        val message = getString(R.string.pay_signup_top_up_explanation_title, state.firstName)
        // For example, firstName "Ana" and lastName "Lima" give "ANA LIMA". Uppercasing follows
        // the device's default locale.
        val title = "${state.firstName?.uppercase(Locale.getDefault())} ${state.lastName?.uppercase(Locale.getDefault())}"
        binding.activePayCardView.setName(title)

        binding.paymentCardTitle.text = message

        // The listener is replaced on every state, so a click always calls the callback of the
        // most recently rendered state.
        binding.payCardNextButton.setOnClickListener { state.onContinueClicked() }

        binding.activePayCardView.setBalance(state.balance)
    }
}
