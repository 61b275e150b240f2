/*
 * Shows the top-up funding methods (credit cards plus an add-card button, and optional bank
 * transfer and googlePay sections) and lets the user pick one, add a card, open a bank account or
 * delete a card. Each new TopUpMethodSelectionState from the view model rebuilds the whole model
 * list in onUiState. Row clicks go straight to the view model through methodListListener. Actions
 * coming back through onUiAction become navigation: a result launcher for adding cards,
 * startActivityForResult for bank account opening, or a bottom sheet for deletion. Results from
 * those screens are passed to viewModel.onFundingSourceAdded, and choosing a source returns its
 * path to the caller and finishes.
 */
package de.belnoza.pay.ui.topup.methodselection

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingCardActivity
import de.belnoza.pay.ui.topup.bankaccount.BankAccountOpeningActivity
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.path.ResourcePath
import app.tracking.EventSink
import app.viewbinding.ViewLookup
import e90.TextResources
import events.TopUpMethodSelectionViewedEvent
import f70.ColoredText
import f70.FundingCardDisplay
import f70.ListItemContent
import hw.HeaderModel
import adapters.ModelsAdapter
import injection.InjectorHolder
import javax.inject.Inject
import k60.TopUpMethodSelectionActivityBinding
import kotlinx.coroutines.launch
import lw.SectionTitleModel
import logging.Logger
import navigation.NavigationHandler
import ui.mvi.BaseMviActivity
import x00.DeleteFundingCardBottomSheet
import y00.MethodListListenerHost
import y00.MethodListModel
import y00.SectionDividerModel
import y80.AddFundingCardContract
import z80.MethodListEntry
import zw.AddedFundingSource
import zw.ResourceLink

class TopUpMethodSelectionActivity :
    BaseMviActivity<TopUpMethodSelectionAction, TopUpMethodSelectionState, TopUpMethodSelectionViewModel>(),
    DeleteFundingCardBottomSheet.FundingCardRemovalListener,
    MethodListListenerHost {

    companion object {
        /**
         * Request code for bank account opening; onActivityResult matches this same value, 111,
         * when checking requestCode.
         */
        private const val REQUEST_CODE_BANK_ACCOUNT_OPENING = 111
        /**
         * Extra key under which the chosen funding source path is returned to the caller.
         */
        private const val RESULT_KEY_FS_SELECTED = "funding_source_resource_path_selected"
        /**
         * Extra holding the header title resource id; onUiState reads it with a default of 0 when
         * it is absent.
         */
        private const val BANNER_TITLE_RES_EXTRA = "title"
        private const val DELETE_FUNDING_CARD_TAG = "delete_funding_card_bottom_sheet"
    }
    // region Injection

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var viewModelFactory: TopUpMethodSelectionViewModel.TopUpMethodSelectionViewModelFactory

    // endregion

    override val viewModel: TopUpMethodSelectionViewModel by viewModels {
        TopUpMethodSelectionViewModelProviderFactory(this)
    }

    /**
     * List row callbacks bypass the activity and reach the view model directly.
     */
    override val methodListListener get() = viewModel

    /**
     * Called back by DeleteFundingCardBottomSheet; removeCard is launched in the view model's
     * scope, so it is not tied to this activity's lifecycle.
     */
    override fun removeFundingCard(path: ResourcePath) {
        Logger.debug("TopUpMethodSelectionActivity: Remove the funding card clicked with path $path")
        viewModel.viewModelScope.launch {
            viewModel.removeCard(path)
        }
    }

    override fun inject() {
        InjectorHolder
            .get()
            .inject(this)
    }

    // Binds the views of the content view set in onCreate
    private val binding: TopUpMethodSelectionActivityBinding by lazy {
        // Lazy: the first access must come after setContentView in onCreate, otherwise the content
        // view has no child and an AssertionError is thrown.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Tracks the next view to look up (appbar, then toolbar, then list), so the exception
        // names the first one that is missing.
        var missingId = R.id.appbar
        if (ViewLookup.findChildViewById(R.id.appbar, childAt) as AppBarLayout? != null) {
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, childAt) as MaterialToolbar?
            if (toolbar != null) {
                missingId = R.id.top_up_method_list
                val topUpMethodList = ViewLookup.findChildViewById(R.id.top_up_method_list, childAt) as RecyclerView?
                if (topUpMethodList != null) {
                    // Fails with ClassCastException if the layout root is not a LinearLayout.
                    childAt as LinearLayout
                    return@lazy TopUpMethodSelectionActivityBinding(topUpMethodList, toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }
    /**
     * Created with the activity and attached to the list in onCreate; onUiState replaces its
     * models.
     */
    private val adapter = ModelsAdapter()
    /**
     * Null until onCreate registers it; AddFundingCardAction does nothing while it is null.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only a successful bank account opening is handled here; every other pair is passed to
        // the superclass.
        when (requestCode to resultCode) {
            111 to RESULT_OK -> {
                // A missing intent or missing extra becomes "" and falls through to the error log.
                val bankAccountPath = data?.getStringExtra("result_key_opened_bank_account_path").orEmpty()
                if (!bankAccountPath.isBlank()) {
                    viewModel.onFundingSourceAdded(
                        AddedFundingSource(ResourceLink(bankAccountPath)),
                    )
                } else {
                    Logger.error("TopUpMethodSelectionActivity: opened bank account path was empty")
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.top_up_method_selection_activity)
        // The toolbar becomes the action bar with no title; the up arrow it enables is handled in
        // onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.topUpMethodList.apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = this@TopUpMethodSelectionActivity.adapter
        }

        // registerForActivityResult has to be called before the activity is started, which is why
        // this happens in onCreate.
        resultLauncher =
            registerForActivityResult(AddFundingCardContract()) {
                // The contract yields a card id and a success flag; a null id means no card was
                // added, and the result is ignored.
                val (cardId, success) = it
                if (cardId != null) {
                    viewModel.onFundingSourceAdded(
                        AddedFundingSource(ResourceLink(cardId), success),
                    )
                }
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through NavigationHandler rather than the default up navigation.
        return if (item.itemId == android.R.id.home) {
            NavigationHandler.Impl.navigateBack(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back from the add-card or bank screens records
        // another view.
        analytics.track(TopUpMethodSelectionViewedEvent())
    }

    override fun onUiAction(uiAction: TopUpMethodSelectionAction) {
        uiAction as TopUpMethodSelectionAction
        when (uiAction) {
            TopUpMethodSelectionAction.AddFundingCardAction -> {
                val intent = Intent(this, TopUpAddFundingCardActivity::class.java)
                // Passes null launch options; the card id comes back through the callback
                // registered in onCreate.
                this.resultLauncher?.launch(intent, null)
            }
            is TopUpMethodSelectionAction.DeleteFundingCardAction -> {
                val resourcePath = uiAction.fundingCard.resource.path
                val bottomSheet = DeleteFundingCardBottomSheet()
                bottomSheet.arguments =
                    Bundle().apply {
                        // The bottom sheet reads the card path under this key, and a confirmed
                        // removal comes back through removeFundingCard.
                        putString("funding_card_path", resourcePath.asString())
                    }
                bottomSheet.show(
                    supportFragmentManager,
                    DELETE_FUNDING_CARD_TAG,
                )
            }
            TopUpMethodSelectionAction.OpenBankAccountAction -> {
                @Suppress("DEPRECATION")
                startActivityForResult(
                    Intent(this, BankAccountOpeningActivity::class.java),
                    REQUEST_CODE_BANK_ACCOUNT_OPENING,
                )
            }
            is TopUpMethodSelectionAction.SelectFundingSourceAction -> {
                // The selected path goes back under RESULT_KEY_FS_SELECTED, and the activity
                // closes right away.
                val resultCode = RESULT_OK
                val path = uiAction.fundingSource.asString()
                setResult(
                    resultCode,
                    Intent().apply {
                        putExtra(RESULT_KEY_FS_SELECTED, path)
                    },
                )
                finish()
            }
        }
    }

    override fun onUiState(uiState: TopUpMethodSelectionState) {
        uiState as TopUpMethodSelectionState
        // The list is rebuilt from scratch on each state: header, divider 0, credit card title,
        // then one method list holding the cards followed by the add-card button.
        val baseItems =
            mutableListOf<EpoxyModel<*>>(
                HeaderModel("header_id", intent.getIntExtra(BANNER_TITLE_RES_EXTRA, 0), null),
                SectionDividerModel(0),
                SectionTitleModel(de.belnoza.belnoza.R.string.pay_topup_method_credit_card),
                MethodListModel(
                    uiState.creditCards
                        .cards
                        .map {
                            // Each card row is keyed by its card id; the add button uses the fixed
                            // id "button_id", so two cards give three entries.
                            MethodListEntry(
                                it.id,
                                ListItemContent(
                                    FundingCardDisplay.title(it.brand),
                                    FundingCardDisplay.subtitle(it.brand),
                                    FundingCardDisplay.icon(it.brand),
                                    enabled = it.enabled,
                                    removable = it.removable,
                                ),
                            )
                        }.plus(
                            listOf(
                                MethodListEntry(
                                    "button_id",
                                    ListItemContent.ADD_CARD.copy(
                                        enabled = uiState.creditCards.addCardEnabled,
                                    ),
                                ),
                            ),
                        ),
                ),
            )

        // Added only when bankTransfer is non-null; it uses divider id 1, and the default subtitle
        // is replaced with the weak-coloured bank transfer text.
        val bankTransferItems =
            uiState.bankTransfer?.let { bankTransfer ->
                listOf<EpoxyModel<*>>(
                    SectionDividerModel(1),
                    SectionTitleModel(de.belnoza.belnoza.R.string.pay_topup_method_bank_transfer),
                    MethodListModel(
                        listOf(
                            MethodListEntry(
                                bankTransfer.id,
                                ListItemContent.BANK_TRANSFER
                                    .copy(enabled = bankTransfer.enabled)
                                    .copy(
                                        subtitle =
                                        ColoredText(
                                            de.belnoza.belnoza.R.color.color_text_weak,
                                            TextResources.fromRes(
                                                de.belnoza.belnoza.R.string.pay_topup_bank_transfer_subtitle,
                                            ),
                                        ),
                                    ),
                            ),
                        ),
                    ),
                )
            } ?: emptyList()

        // Added only when googlePay is non-null, with divider id 2; only its enabled flag is taken
        // from the state.
        val googlePayItems =
            uiState.googlePay?.let { googlePay ->
                listOf<EpoxyModel<*>>(
                    SectionDividerModel(2),
                    SectionTitleModel(de.belnoza.belnoza.R.string.pay_topup_method_google_pay),
                    MethodListModel(
                        listOf(
                            MethodListEntry(
                                googlePay.id,
                                ListItemContent.GOOGLE_PAY.copy(
                                    enabled = googlePay.enabled,
                                ),
                            ),
                        ),
                    ),
                )
            } ?: emptyList()

        // Replaces all models: 4 when both optional sections are null, 7 with one of them, 10 with
        // both.
        adapter.setModels(baseItems + bankTransferItems + googlePayItems)
    }
}
