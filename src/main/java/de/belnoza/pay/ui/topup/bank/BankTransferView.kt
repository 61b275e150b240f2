/*
 * Shows a top-up bank transfer card with rows for IBAN, BIC, account number, sort code and account
 * holder, each shown only when the model carries that detail. The constructor inflates the layout
 * into this FrameLayout and resolves its child views into a PayBankTransferViewBinding, failing at
 * once with the name of the first missing id. setUiModel passes each row to the shared
 * bindDetailRow helper and picks the title and description text by whether an IBAN is present. It
 * also wires the done and learn-more buttons to listeners that receive the whole model, and it can
 * be called again with a new model.
 */
package de.belnoza.pay.ui.topup.bank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import banktransfer.BankDetail
import banktransfer.BankTransferUiModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import copyclicks.CopyClickListener
import databinding.PayBankTransferViewBinding
import de.belnoza.belnoza.pay.R
import uiclicks.DoneClickListener
import uiclicks.LearnMoreClickListener
import app.viewbinding.ViewLookup

class BankTransferView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the resolved child views; it is assigned once in init and read by setUiModel.
     */
    private val ui: PayBankTransferViewBinding

    init {
        // Inflated with attachToRoot false so the returned view is the layout's own root and not
        // this FrameLayout; addView then attaches it, and the later LinearLayout cast is made
        // against that root.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_bank_transfer_view, this, false)
        addView(view)
        // Looks up every view of the layout; the id searched last is reported when one is missing
        var missingId = R.id.account_holder
        // Each early return@bind null leaves missingId on the id that failed. For example, if
        // bank_details_bic_value is absent the block stops there, and the error names that id even
        // though every earlier lookup succeeded.
        val bound = run bind@{
            val accountHolder = ViewLookup.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.account_number
            val accountNumber = ViewLookup.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.bank_card_title
            val bankCardTitle = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_detail_description
            val bankDetailDescription = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_holder_copy_button
            val accountHolderCopyButton = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_holder_label
            // The labels and the account number copy button are only checked for presence here;
            // their results are not kept in the binding.
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_holder_value
            val accountHolderValue = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_number_copy_button
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_number_label
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_account_number_value
            val accountNumberValue = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_bic_copy_button
            val bicCopyButton = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_bic_label
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_bic_value
            val bicValue = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_iban_copy_button
            val ibanCopyButton = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_iban_label
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_iban_value
            val ibanValue = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_sort_code_copy_button
            val sortCodeCopyButton = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_sort_code_label
            ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_details_sort_code_value
            val sortCodeValue = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bank_view_done_button
            val doneButton = ViewLookup.findChildViewById(missingId, view) as MaterialButton? ?: return@bind null
            missingId = R.id.bank_view_learn_more
            val learnMore = ViewLookup.findChildViewById(missingId, view) as MaterialTextView? ?: return@bind null
            missingId = R.id.bic
            val bic = ViewLookup.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.iban
            val iban = ViewLookup.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind null
            missingId = R.id.sort_code
            val sortCode = ViewLookup.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind null
            // the layout root has to be a LinearLayout
            view as LinearLayout
            // The arguments are positional, so their order must match the binding's constructor;
            // swapping two views of the same type would still compile.
            PayBankTransferViewBinding(
                    accountHolder, accountNumber, bankCardTitle, bankDetailDescription,
                    accountHolderCopyButton, accountHolderValue, accountNumberValue, bicCopyButton, bicValue,
                    ibanCopyButton, ibanValue, sortCodeCopyButton, sortCodeValue, doneButton,
                    learnMore, bic, iban, sortCode
            )
        }
        // A missing view surfaces as a NullPointerException during construction, so a half-bound
        // instance is never returned.
        ui = bound ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    fun setUiModel(bankTransferUiModel: BankTransferUiModel) = with(ui) {

        bindDetailRow(iban, bankDetailsIbanValue, bankDetailsIbanCopyButton, bankTransferUiModel.iban)
        bindDetailRow(bic, bankDetailsBicValue, bankDetailsBicCopyButton, bankTransferUiModel.bic)
        // The account number copy button is looked up from this view on each call instead of taken
        // from the binding; the non-null cast relies on init having confirmed that the id exists.
        bindDetailRow(accountNumber, bankDetailsAccountNumberValue, ViewLookup.findChildViewById(R.id.bank_details_account_number_copy_button, this@BankTransferView) as MaterialTextView, bankTransferUiModel.accountNumber)
        bindDetailRow(sortCode, bankDetailsSortCodeValue, bankDetailsSortCodeCopyButton, bankTransferUiModel.sortCode)
        bindDetailRow(accountHolder, bankDetailsAccountHolderValue, bankDetailsAccountHolderCopyButton, bankTransferUiModel.accountHolder)

        // Only the IBAN decides the wording: a model with iban null gets the account-number texts,
        // and any other model gets the IBAN texts, whatever the other details hold.
        bankCardTitle.setText(
                if (bankTransferUiModel.iban == null) {
                    R.string.pay_topup_bank_transfer_your_personal_account_number
                } else {
                    R.string.pay_topup_bank_transfer_your_personal_iban
                }
        )

        bankDetailDescription.setText(
                if (bankTransferUiModel.iban == null) {
                    R.string.pay_topup_bank_transfer_description_personal_account_number
                } else {
                    R.string.pay_topup_bank_transfer_description_personal_iban
                }
        )

        // The listeners are replaced on each call, so they hold the model from the most recent
        // setUiModel.
        bankViewDoneButton.setOnClickListener(DoneClickListener(7, bankTransferUiModel))

        bankViewLearnMore.setOnClickListener(LearnMoreClickListener(8, bankTransferUiModel))
    }

    companion object {

        @JvmStatic
        fun bindDetailRow(
                row: ConstraintLayout,
                value: MaterialTextView,
                copyButton: MaterialTextView,
                info: BankDetail?
        ) {
            // A null detail only hides the row, and its old text and copy listener stay until a
            // later non-null detail overwrites them. Setting VISIBLE explicitly lets a row hidden
            // by an earlier model reappear.
            if (info != null) {
                value.text = info.value
                copyButton.setOnClickListener(CopyClickListener(5, info))
                row.visibility = View.VISIBLE
            } else {
                row.visibility = View.GONE
            }
        }
    }
}
