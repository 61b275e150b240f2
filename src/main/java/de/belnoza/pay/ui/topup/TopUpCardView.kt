/*
 * Shows a top-up card with a funding source row, an amount field and a confirm button, and
 * connects them to callbacks the caller supplies. Construction inflates the layout, checks the
 * required views once and keeps three of them in a binding that bind uses later. Each bind call
 * replaces the previous amount listener, sends every edit of the amount text to
 * topUpAmountChanged, and routes both the keyboard action and the button to onConfirm, then hides
 * the keyboard.
 */
package de.belnoza.pay.ui.topup

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import currency.CurrencyFormatter
import app.payment.form.FundingSourceItemState
import app.payment.form.FundingSourceItemView
import app.viewbinding.ViewLookup
import databinding.TopUpCardViewBinding
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.belnoza.pay.R
import keyboard.EditorActionListener
import keyboard.KeyboardHelper
import money.TopUpMoney
import payment.PaymentAnalytics

class TopUpCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val ui: TopUpCardViewBinding
    private var amountWatcher: TextWatcher? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.top_up_card_view, this, false)
        addView(view)
        // Views are checked in layout order and missingId moves forward before each lookup, so the
        // exception names the first required view that is absent; the amount layout and the source
        // selection must exist even though the binding does not keep them.
        ui = run {
            // id of the view currently looked up, reported when it is missing
            var missingId = R.id.funding_source_item
            val fundingSourceItem =
                ViewLookup.findChildViewById(R.id.funding_source_item, view) as FundingSourceItemView?
            if (fundingSourceItem != null) {
                missingId = R.id.top_up_amount_edit_text
                val topUpAmountEditText =
                    ViewLookup.findChildViewById(R.id.top_up_amount_edit_text, view) as PrefixSuffixEditText?
                if (topUpAmountEditText != null) {
                    missingId = R.id.top_up_amount_edit_text_layout
                    if ((ViewLookup.findChildViewById(R.id.top_up_amount_edit_text_layout, view) as TextInputLayout?) != null) {
                        missingId = R.id.top_up_button
                        val topUpButton =
                            ViewLookup.findChildViewById(R.id.top_up_button, view) as MaterialButton?
                        if (topUpButton != null) {
                            missingId = R.id.top_up_source_selection
                            if ((ViewLookup.findChildViewById(R.id.top_up_source_selection, view) as CutoutBorderedLayout?) != null) {
                                // The cast throws ClassCastException unless the layout root is a
                                // ConstraintLayout.
                                view as ConstraintLayout
                                return@run TopUpCardViewBinding(fundingSourceItem, topUpAmountEditText, topUpButton)
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }

    fun bind(
        fundingSourceItemState: FundingSourceItemState?,
        topUpMoney: TopUpMoney,
        topUpAmountChanged: (String) -> Unit,
        onConfirm: (() -> Unit)?
    ) {
        val ctx = context
        // Every bind marks the payment flow inactive in analytics before the UI is refreshed.
        PaymentAnalytics.setFlowActive(ctx, false)

        // A null state leaves the funding source row showing whatever it last displayed.
        fundingSourceItemState?.let { ui.fundingSourceItem.setFundingSourceItemState(it) }
        val et = ui.topUpAmountEditText
        // Removing the watcher from the previous bind stops repeated bind calls from stacking
        // listeners that would each fire topUpAmountChanged.
        et.removeTextChangedListener(amountWatcher)
        amountWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // unused
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // unused
            }

            override fun afterTextChanged(editable: Editable) {
                topUpAmountChanged(editable.toString())
            }
        }
        et.addTextChangedListener(amountWatcher)
        // The keyboard action and the button do the same thing here; both cast the context to
        // Activity, so the view must be created with an Activity context.
        val done: () -> Unit = {
            onConfirm?.invoke()
            KeyboardHelper.hide(ctx as Activity)
        }
        et.setOnEditorActionListener(EditorActionListener(done))
        val amount = topUpMoney.amount
        // The watcher is already attached, so this setText also reports the initial amount through
        // topUpAmountChanged.
        et.setText(amount.toString())
        et.prefix = CurrencyFormatter.format(topUpMoney) + " "
        et.requestFocus()
        // Puts the caret after the last character of the amount text, e.g. amount 25 gives text
        // "25" and selection 2.
        et.setSelection(amount.toString().length)
        // Without an onConfirm callback the button is disabled, and the keyboard action only hides
        // the keyboard.
        ui.topUpButton.isEnabled = onConfirm != null
        ui.topUpButton.setOnClickListener {
            onConfirm?.invoke()
            KeyboardHelper.hide(context as Activity)
        }
    }
}
