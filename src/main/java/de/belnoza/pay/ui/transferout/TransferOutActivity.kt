/*
 * Shows a form for sending money out to a bank account, either by IBAN or by account number plus
 * sort code, together with the account holder, a total amount and a submit button. After onCreate
 * sets the layout and toolbar, state objects arrive through onUiState, which refreshes the fields,
 * toggles which bank-detail inputs are visible and rebinds the button with that state. One-off
 * actions arrive through onUiAction. They either mark a field with an error or open a confirmation
 * dialog whose positive button runs a callback carried by the action. The lazy view binding must
 * not be touched before setContentView runs.
 */
package de.belnoza.pay.ui.transferout

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import binding.TransferOutActivityBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import compat.ActivityHelper
import de.belnoza.belnoza.pay.R
import de.belnoza.belnoza.R as BelnozaR
import injection.InjectorHolder
import events.PayScreenEvent
import extensions.updateTextIfNotFocused
import javax.inject.Inject
import listeners.StateClickListener
import app.tracking.EventSink
import transfer.AccountHolderTextCallback
import transfer.AccountNumberTextCallback
import transfer.IbanTextCallback
import transfer.SortCodeTextCallback
import transfer.TransferOutUiState
import app.viewbinding.ViewLookup
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class TransferOutActivity : BaseMviActivity<UiAction, UiState, TransferOutViewModel>() {

    /**
     * Filled by InjectorHolder in inject(); like analytics, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelFactory: TransferOutViewModel.Factory
    @Inject lateinit var analytics: EventSink

    // Binds the views of the content view set in onCreate
    private val ui: TransferOutActivityBinding by lazy {
        // The first child of android.R.id.content is the root inflated by setContentView, so
        // before onCreate sets the layout getChildAt(0) is null and the AssertionError below is
        // thrown.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        // Returns Nothing, so it can sit on the right of each elvis below; the message names the
        // missing view by its resource name.
        fun missing(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + childAt.resources.getResourceName(id)
        )

        // The cast is to a nullable type, so an absent view reaches missing(), but a view of the
        // wrong class throws ClassCastException instead.
        val accountHolderEditText = ViewLookup.findChildView(R.id.account_holder_edit_text, childAt) as TextInputEditText?
            ?: missing(R.id.account_holder_edit_text)
        val accountHolderInputLayout = ViewLookup.findChildView(R.id.account_holder_input_layout, childAt) as TextInputLayout?
            ?: missing(R.id.account_holder_input_layout)
        val accountNumberEditText = ViewLookup.findChildView(R.id.account_number_edit_text, childAt) as TextInputEditText?
            ?: missing(R.id.account_number_edit_text)
        val accountNumberInputLayout = ViewLookup.findChildView(R.id.account_number_input_layout, childAt) as TextInputLayout?
            ?: missing(R.id.account_number_input_layout)
        // The result is discarded, but the lookup still makes the first access of ui fail if the
        // layout lacks this view; the same holds for the other unassigned lookups.
        ViewLookup.findChildView(R.id.appbar, childAt) as AppBarLayout?
            ?: missing(R.id.appbar)
        val ibanEditText = ViewLookup.findChildView(R.id.iban_edit_text, childAt) as TextInputEditText?
            ?: missing(R.id.iban_edit_text)
        val ibanInputLayout = ViewLookup.findChildView(R.id.iban_input_layout, childAt) as TextInputLayout?
            ?: missing(R.id.iban_input_layout)
        val sortCodeEditText = ViewLookup.findChildView(R.id.sort_code_edit_text, childAt) as TextInputEditText?
            ?: missing(R.id.sort_code_edit_text)
        val sortCodeInputLayout = ViewLookup.findChildView(R.id.sort_code_input_layout, childAt) as TextInputLayout?
            ?: missing(R.id.sort_code_input_layout)
        val toolbar = ViewLookup.findChildView(R.id.toolbar, childAt) as MaterialToolbar?
            ?: missing(R.id.toolbar)
        val totalAmountEditText = ViewLookup.findChildView(R.id.total_amount_edit_text, childAt) as TextInputEditText?
            ?: missing(R.id.total_amount_edit_text)
        ViewLookup.findChildView(R.id.total_amount_input_layout, childAt) as TextInputLayout?
            ?: missing(R.id.total_amount_input_layout)
        ViewLookup.findChildView(R.id.transfer_out_body, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_body)
        val transferOutButton = ViewLookup.findChildView(R.id.transfer_out_button, childAt) as MaterialButton?
            ?: missing(R.id.transfer_out_button)
        ViewLookup.findChildView(R.id.transfer_out_step_1, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_1)
        ViewLookup.findChildView(R.id.transfer_out_step_1_badge, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_1_badge)
        ViewLookup.findChildView(R.id.transfer_out_step_2, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_2)
        ViewLookup.findChildView(R.id.transfer_out_step_2_badge, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_2_badge)
        ViewLookup.findChildView(R.id.transfer_out_step_3, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_3)
        ViewLookup.findChildView(R.id.transfer_out_step_3_badge, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_step_3_badge)
        ViewLookup.findChildView(R.id.transfer_out_title, childAt) as MaterialTextView?
            ?: missing(R.id.transfer_out_title)

        // Checks that the layout root is a NestedScrollView and throws ClassCastException if it is
        // not.
        childAt as NestedScrollView

        // Only the eleven views the activity reads are kept in the binding.
        TransferOutActivityBinding(
            accountHolderEditText, accountHolderInputLayout, accountNumberEditText, accountNumberInputLayout,
            ibanEditText, ibanInputLayout, sortCodeEditText, sortCodeInputLayout, toolbar,
            totalAmountEditText, transferOutButton
        )
    }

    /**
     * Created lazily on first access through the activity-scoped provider factory, so the same
     * instance survives recreation of this activity.
     */
    override val viewModel by viewModels<TransferOutViewModel> {
        TransferOutViewModelProviderFactory(this@TransferOutActivity)
    }

    override fun inject() {
        InjectorHolder.get().inject(this@TransferOutActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transfer_out_activity)

        // First access of ui, placed after setContentView so the lazy lookup finds the inflated
        // layout.
        setSupportActionBar(ui.toolbar)
        // With the title cleared, the toolbar shows no text. The up arrow it enables is delivered
        // as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs on every onCreate, so a recreated activity, for example after rotation, tracks the
        // screen again.
        analytics.track(PayScreenEvent(4))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the home press as handled; any other item falls through to
                // the default handling.
                ActivityHelper.Transitions.finish(this)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiState(state: UiState) {
        // Any other UiState type throws ClassCastException here.
        val transferOutState = state as TransferOutUiState
        with(ui) {
            // The listener is rebuilt on each state, so a click is handled with the state most
            // recently rendered.
            transferOutButton.setOnClickListener(StateClickListener(8, transferOutState))

            // Unlike the four fields below, the amount is rewritten on every state, whether or not
            // the field has focus.
            totalAmountEditText.setText(transferOutState.totalAmount)

            // If useAccountNumber is true, account number and sort code are shown and IBAN is
            // hidden; if false, only IBAN is shown. The account holder field stays visible in both
            // modes.
            ibanInputLayout.isVisible = !transferOutState.useAccountNumber
            accountNumberInputLayout.isVisible = transferOutState.useAccountNumber
            sortCodeInputLayout.isVisible = transferOutState.useAccountNumber

            // All four text fields get a callback built from the current state on every render,
            // including the two inputs hidden in the current mode.
            accountHolderEditText.updateTextIfNotFocused(AccountHolderTextCallback(this@TransferOutActivity, transferOutState))
            ibanEditText.updateTextIfNotFocused(IbanTextCallback(this@TransferOutActivity, transferOutState))

            accountNumberEditText.updateTextIfNotFocused(AccountNumberTextCallback(this@TransferOutActivity, transferOutState))
            sortCodeEditText.updateTextIfNotFocused(SortCodeTextCallback(this@TransferOutActivity, transferOutState))
        }
    }

    override fun onUiAction(action: UiAction) {
        // Any action that is not a TransferOutAction throws ClassCastException.
        val transferOutAction = action as TransferOutAction
        // The when has no subject, and the first matching branch wins. Plain objects are matched
        // with ==, while actions carrying a callback are matched with is. With no else branch, an
        // unmatched action does nothing.
        when {
            transferOutAction == TransferOutAction.AccountHolderMissing -> {
                ui.accountHolderInputLayout.error = getString(BelnozaR.string.field_required)
            }

            transferOutAction is TransferOutAction.IbanMissing -> {
                ui.ibanInputLayout.error = getString(BelnozaR.string.field_required)
            }

            // The IBAN field gets its error text, and the dialog also opens; the onConfirm
            // callback runs only if the user presses continue.
            transferOutAction is TransferOutAction.IbanUnconfirmed -> {
                ui.ibanInputLayout.error = getString(R.string.decommission_enter_iban_error)

                showIbanConfirmation(transferOutAction.onConfirm)
            }

            // The field is marked as required and the same shared confirmation dialog opens with
            // this action's callback.
            transferOutAction is TransferOutAction.AccountNumberUnconfirmed -> {
                ui.accountNumberInputLayout.error = getString(BelnozaR.string.field_required)

                showIbanConfirmation(transferOutAction.onConfirm)
            }

            transferOutAction is TransferOutAction.SortCodeUnconfirmed -> {
                ui.sortCodeInputLayout.error = getString(BelnozaR.string.field_required)

                showIbanConfirmation(transferOutAction.onConfirm)
            }

            transferOutAction == TransferOutAction.AccountNumberMissing -> {
                ui.accountNumberInputLayout.error = getString(BelnozaR.string.field_required)
            }

            transferOutAction == TransferOutAction.SortCodeMissing -> {
                ui.sortCodeInputLayout.error = getString(BelnozaR.string.field_required)
            }

            // The last confirmation before the transfer: pressing confirm invokes onConfirm, while
            // back has a null listener and only dismisses the dialog.
            transferOutAction is TransferOutAction.ConfirmTransfer -> {
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.pay_transfer_out_confirmation_title))
                    .setMessage(getString(R.string.pay_transfer_out_confirmation_message))
                    .setPositiveButton(getString(R.string.pay_transfer_out_btn_confirmation_confirm)) { _, _ ->
                        transferOutAction.onConfirm()
                    }
                    .setNegativeButton(R.string.pay_transfer_out_btn_confirmation_back, null)
                    .show()
            }
        }
    }

    /**
     * Shared by the three unconfirmed branches. The callback runs only from the positive button,
     * so backing out or cancelling leaves the action unperformed.
     */
    private fun showIbanConfirmation(action: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.pay_transfer_out_iban_confirmation_title))
            .setMessage(getString(R.string.pay_transfer_out_iban_confirmation_message))
            .setPositiveButton(getString(R.string.pay_transfer_out_btn_confirmation_continue)) { _, _ ->
                action.invoke()
            }
            .setNegativeButton(R.string.pay_transfer_out_btn_confirmation_back, null)
            .show()
    }
}
