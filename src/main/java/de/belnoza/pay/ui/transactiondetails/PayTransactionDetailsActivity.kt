/*
 * Shows the details of one pay transaction as a vertical list of Epoxy models built from a
 * PayTransactionDetailsUiState. onUiState rebuilds the whole model list in a fixed section order
 * and hands it to the adapter. onUiAction either closes the screen or opens the insurance claim
 * request screen. The lazy binding looks up views under the content root, so it can only be read
 * after setContentView in onCreate. The companion builds the intent that launches this screen.
 */
package de.belnoza.pay.ui.transactiondetails

import adapters.InsuranceInfoModel
import adapters.ModelsAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.PayTransactionDetailsBinding
import de.belnoza.pay.ui.insurance.PostPurchaseInsuranceClaimRequestActivity
import de.belnoza.belnoza.pay.R
import detailsstate.PayTransactionDetailsUiState
import display.DisplaySource
import infocard.AdditionalCardModel
import infolist.InformationListModel
import injection.InjectorHolder
import javax.inject.Inject
import listitems.SectionHeaderModel
import transactionheader.TransactionHeaderModel
import app.viewbinding.ViewLookup
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class PayTransactionDetailsActivity : BaseMviActivity<UiAction, UiState, PayTransactionDetailsViewModel>() {

    /**
     * Set through the injector component in inject(); not read anywhere in this class.
     */
    @Inject
    lateinit var viewModelFactory: PayTransactionDetailsViewModel.PayTransactionDetailsViewModelFactory

    /**
     * Created on first access by viewModels, using PayTransactionDetailsViewModelProvider built
     * from this activity, and handed to the base class through the viewModel property.
     */
    private val detailsViewModel: PayTransactionDetailsViewModel by viewModels {
        PayTransactionDetailsViewModelProvider(this)
    }

    // Resolves the views of the content layout; reports the first required view that is missing.
    private val binding: PayTransactionDetailsBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val contentGroup = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = contentGroup.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        // missingId moves forward each time a required view is found, so the error names the first
        // view that is absent. For example, if appbar and toolbar exist but the recycler does not,
        // the message names transaction_details_container.
        var missingId = R.id.appbar
        // The app bar is only checked for presence and is not kept in the binding.
        if (ViewLookup.findChildViewById(R.id.appbar, rootView) as AppBarLayout? != null) {
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.transaction_details_container
                val recyclerView =
                    ViewLookup.findChildViewById(R.id.transaction_details_container, rootView) as RecyclerView?
                if (recyclerView != null) {
                    // This cast throws ClassCastException if the layout root is not a
                    // LinearLayout.
                    rootView as LinearLayout
                    return@lazy PayTransactionDetailsBinding(recyclerView, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * The adapter is attached to the recycler in onCreate, and each new state replaces its entire
     * model list.
     */
    private val adapter = ModelsAdapter()

    override fun inject() {
        InjectorHolder.component()
            .inject(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_transaction_details)

        // This is the first read of the lazy binding, and it must come after setContentView.
        // Before that the content view has no child, so the lookup throws AssertionError.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // A null title leaves the toolbar with only the up arrow.
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.adapter = adapter
    }

    override val viewModel: PayTransactionDetailsViewModel get() = detailsViewModel

    /**
     * Up finishes the activity with its shared-element transition instead of navigating to a
     * parent. All other menu items go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            ActivityCompat.finishAfterTransition(this)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Any action that is not a PayTransactionDetailsAction fails the cast with ClassCastException.
     */
    override fun onUiAction(uiAction: UiAction) = when (val action = uiAction as PayTransactionDetailsAction) {
        PayTransactionDetailsAction.CloseAction -> finish()
        is PayTransactionDetailsAction.OpenInsuranceClaimAction -> {
            val insuranceClaimRequestId = action.insuranceClaimRequest.id
            val intent = Intent(this, PostPurchaseInsuranceClaimRequestActivity::class.java).apply {
                // Only the claim request id is passed to the claim screen.
                putExtra("extra_key_insurance_claim_request_id", insuranceClaimRequestId)
            }
            ContextCompat.startActivity(this, intent, null)
        }
    }

    override fun onUiState(uiState: UiState) {
        uiState as PayTransactionDetailsUiState

        // listOfNotNull drops the skipped entries. The header model and the merchant and detail
        // lists are left out when they are null or empty. The transaction section header,
        // payedWith and summaryInformation are always added, even when the lists are empty.
        val fallbackClaimInsuranceModels: List<EpoxyModel<*>> = listOfNotNull(
            uiState.transactionHeader
                ?.let(::TransactionHeaderModel),
            getString(R.string.pay_transaction_detail_transaction_header)
                .let(::SectionHeaderModel),
            uiState.merchantInformation
                .takeIf { it.isNotEmpty() }
                ?.let(::InformationListModel),
            uiState.payedWith
                .let(::InformationListModel),
            uiState.detailInformation
                .takeIf { it.isNotEmpty() }
                ?.let(::InformationListModel),
            uiState.summaryInformation
                .let(::InformationListModel),
        )

        val additionalInformationModels: List<EpoxyModel<*>> =
            if (uiState.additionalInformation.isEmpty() && uiState.additionalCard == null) {
                emptyList()
            } else {
                listOfNotNull(
                    getString(R.string.pay_transaction_detail_additional_info_header)
                        .let(::SectionHeaderModel),
                    uiState.additionalInformation
                        .takeIf { it.isNotEmpty() }
                        ?.let(::InformationListModel),
                    uiState.additionalCard
                        ?.let(::AdditionalCardModel),
                )
            }

        // Additional information is placed above the transaction section.
        val fallbackClaimModels: List<EpoxyModel<*>> = additionalInformationModels + fallbackClaimInsuranceModels

        val insuranceClaimRequestId = uiState.insuranceClaimRequestId
        val insuranceClaimModels: List<EpoxyModel<*>> = if (insuranceClaimRequestId != null) {
            val insuranceModel = InsuranceInfoModel(
                getString(R.string.pay_transaction_detail_insurance_body),
                insuranceClaimRequestId,
                12,
                12,
                12,
            )
            listOf(
                getString(R.string.pay_transaction_detail_insurance_header)
                    .let(::SectionHeaderModel),
                insuranceModel,
            )
        } else {
            emptyList()
        }

        // Final order is insurance section, then additional section, then transaction section. For
        // example, with no claim id, no additional content and no header, the list is: section
        // header, payedWith list, summary list.
        val claimModels: List<EpoxyModel<*>> = insuranceClaimModels + fallbackClaimModels

        // setModels replaces the whole list on every state.
        adapter.setModels(claimModels)
    }

    companion object PayTransactionDetailsIntentFactory {
        /**
         * The path goes under extra_transaction_identity and the display source under
         * extra_display_source.
         */
        fun createIntent(context: Context, path: String, displaySource: DisplaySource): Intent =
            Intent(context, PayTransactionDetailsActivity::class.java)
                .putExtra("extra_transaction_identity", path)
                .putExtra("extra_display_source", displaySource)
    }
}
