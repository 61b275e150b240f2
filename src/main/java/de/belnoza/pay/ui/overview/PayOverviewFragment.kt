/*
 * Shows the payment overview tab: it turns each state from the view model into an ordered list of
 * hint, card, transaction and footer items, and sends user actions from the view model to other
 * screens. onUiState is the hub. It builds the list, decides whether the decommission alert or the
 * normal overview is visible, and keeps the scroll position steady across list updates. The
 * options menu is controlled by two things, the settings flag copied from the state and the alert
 * container's visibility, so each change to either is followed by invalidateOptionsMenu. Scroll
 * distance is added up locally and handed to whichever ScrollBehaviourListener the host registers.
 */
package de.belnoza.pay.ui.overview

import app.abtest.AbOracle
import app.asset.ImageResource
import app.asset.LocalizedText
import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyle
import app.tracking.EventSink
import common.openUrl
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration
import de.belnoza.pay.ui.settings.PaymentCardSettingsActivity
import de.belnoza.pay.ui.settings.online.ShowCardNumberActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpUserVerificationExplanationActivity
import de.belnoza.pay.ui.spendings.PaySpendingsActivity
import de.belnoza.pay.ui.topup.TopUpActivity
import de.belnoza.pay.ui.topup.authentication.TopUpAuthenticationActivity
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsActivity
import de.belnoza.pay.ui.transactions.alltransactions.PayAllTransactionsActivity
import de.belnoza.pay.ui.transferout.TransferOutActivity
import de.belnoza.belnoza.pay.R
import de.belnoza.belnoza.pay.databinding.PayOverviewFragmentBinding
import decommission.ProductDecommissionState
import display.DisplaySource
import dagger.Lazy
import footer.FooterListItem
import injection.InjectorHolder
import javax.inject.Inject
import listitems.HintListItem
import listitems.ItemsAdapter
import logging.Logger
import mvi.BaseStateFragment
import paymentcard.PaymentCardItem
import paymentcard.PaymentCardListItem
import paymentcard.PaymentCardUiState
import recycler.bindAdapter
import trackingevents.JoinKlarnaClickedEvent
import trackingevents.PayDecommissionAlertShownEvent
import transactions.RecentTransactionsListItem
import uikit.PayTabContent
import uikit.ScrollBehaviourListener
import uikit.ScrollableTab
import viewbinding.viewBinding

@Keep
class PayOverviewFragment :
    BaseStateFragment<PayOverviewAction, PayOverviewState, PayOverviewViewModel>(),
    ScrollableTab,
    PayTabContent {

    @Inject
    lateinit var abOracle: AbOracle

    /**
     * Resolved only on first get(), so the tracking sink is not built until an event is tracked.
     */
    @Inject
    lateinit var analytics: Lazy<EventSink>

    @Inject
    lateinit var viewModelFactory: PayOverviewViewModel.Factory

    /**
     * Copied from each state in onUiState and read in onPrepareOptionsMenu; false until the first
     * state arrives, so both menu items start hidden.
     */
    private var isPaymentSettingVisible: Boolean = false
    /**
     * Set by the host through registerScrollListener; stays null until then, and the safe calls
     * simply skip notifications.
     */
    private var scrollBehaviourListener: ScrollBehaviourListener? = null
    /**
     * Running sum of vertical scroll deltas, not an adapter position: scrolling down 30 px and
     * then up 10 px leaves 20.
     */
    private var scrollPosition: Int = 0
    /**
     * Guards the alert so it is shown at most once per view while the state's decommission value
     * stays null; reset in onViewCreated.
     */
    private var isDecommissionAlertShown: Boolean = false

    private val ui: PayOverviewFragmentBinding by viewBinding(PayOverviewFragmentBinding::bind)

    /**
     * Created lazily by a provider factory that receives this fragment.
     */
    override val viewModel: PayOverviewViewModel by viewModels {
        PayOverviewViewModelProviderFactory(this)
    }

    /**
     * Created with the fragment, so it outlives individual views and is bound to each new
     * RecyclerView in onViewCreated.
     */
    private val epoxyAdapter = ItemsAdapter()

    private fun createDecommissionErrorHint(): HintListItem {
        val hint = HintState(
            hintStyle = HintStyle.warningStyle,
            body = LocalizedText.ResourceText(R.string.decommission_hint_error_title),
            icon = ImageResource.DrawableResource(de.belnoza.belnoza.R.drawable.ic_belnoza_error_filled_black_24dp)
        )
        // The fixed string key gives the hint a stable identity, so the adapter treats it as the
        // same item across state updates.
        return HintListItem("pay_product_decommission_error_hint", hint, 6, 6, 16, 16)
    }

    private fun createDecommissionInitiatedHint(): HintListItem {
        val hint = HintState(
            hintStyle = HintStyle.defaultStyle,
            body = LocalizedText.ResourceText(R.string.decommission_hint_initiated_body),
            icon = ImageResource.DrawableResource(de.belnoza.belnoza.R.drawable.ic_belnoza_time_white_24dp),
            positiveAction = HintButton(
                LocalizedText.ResourceText(R.string.decommission_hint_success_button_faq),
                ::openDecommissionDetailsSupportPage
            )
        )
        return HintListItem("pay_product_decommission_initiated_hint", hint, 6, 6, 16, 16)
    }

    private fun createDecommissionSuccessHint(): HintListItem {
        val hint = HintState(
            hintStyle = HintStyle.successStyle,
            body = LocalizedText.ResourceText(R.string.decommission_hint_success_body),
            icon = ImageResource.DrawableResource(de.belnoza.belnoza.R.drawable.ic_belnoza_done_black_24dp),
            positiveAction = HintButton(
                LocalizedText.ResourceText(R.string.decommission_hint_success_button_faq),
                ::openDecommissionDetailsSupportPage
            )
        )
        return HintListItem("pay_product_decommission_success_hint", hint, 6, 6, 16, 16)
    }

    /**
     * Builds the hint shown after decommissioning completes. Its button opens an external app when
     * that app is installed, or its store listing when it is not, and it records a click event in
     * both cases.
     */
    private fun createJoinKlarnaHint(): HintListItem {
        // Opens the Klarna app if it is installed, otherwise its store page.
        val exploreKlarnaApp = {
            val activity = activity
            if (activity != null) {
                // getPackageInfo throws NameNotFoundException when the package is absent, which
                // sends control to the store fallback before any launch is tried.
                try {
                    activity.packageManager.getPackageInfo("com.myklarnamobile", 0)
                    activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.myklarnamobile"))
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.warn("FeedbackIntentHelper Klarna app not found on device.")
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("market://details?id=com.myklarnamobile")
                    activity.startActivity(intent)
                }
            }
            analytics.get().track(JoinKlarnaClickedEvent())
        }
        val hint = HintState(
            hintStyle = HintStyle.defaultStyle,
            body = LocalizedText.ResourceText(R.string.decommission_klarna_hint_body),
            title = LocalizedText.ResourceText(R.string.decommission_klarna_hint_title),
            illustration = HintIllustration.ImageResource(R.drawable.ic_klarna_logo),
            positiveAction = HintButton(LocalizedText.ResourceText(R.string.decommission_explore_klarna_app_button), exploreKlarnaApp)
        )
        return HintListItem("pay_product_decommission_join_klarna_hint", hint, 6, 6, 16, 16)
    }

    /**
     * Shows the normal overview and hides the alert. Invalidating the menu makes
     * onPrepareOptionsMenu run again, because menu visibility depends on the alert container.
     */
    private fun displayCardOverview() {
        ui.payOverviewContainer.visibility = View.VISIBLE
        ui.decommissionAlertContainer.visibility = View.GONE
        activity?.invalidateOptionsMenu()
    }

    /**
     * Makes the alert visible and wires its three buttons. The shown-event is tracked on every
     * call, so callers must avoid repeat calls; onUiState does this with isDecommissionAlertShown.
     * Dismiss and transfer-out both go back through displayCardOverview.
     */
    private fun displayProductDecommissionAlertView(hasZeroBalance: Boolean) {
        analytics.get().track(PayDecommissionAlertShownEvent())
        ui.decommissionAlertContainer.visibility = View.VISIBLE
        val alertView = ui.decommissionAlertContainer
        val spendBalance: () -> Unit = ::transferOut
        val displayTopOverview = { displayCardOverview() }
        val openSupportPage = { openDecommissionDetailsSupportPage() }
        val alertUi = alertView.binding
        alertUi.learnMoreButton.setOnClickListener { openSupportPage() }
        alertUi.dismissButton.setOnClickListener { displayTopOverview() }
        val transferOutButton = alertUi.transferOutButton
        // Transfer-out is offered only when the balance is non-zero.
        transferOutButton.visibility = if (!hasZeroBalance) View.VISIBLE else View.GONE
        transferOutButton.setOnClickListener { spendBalance() }
    }

    /**
     * Wraps one card state in a single-element list item. The id comes from the state's hashCode,
     * so equal card states keep the same id and a changed card gets a new one.
     */
    private fun generateCard(paymentCardUiState: PaymentCardUiState): PaymentCardListItem {
        val id = paymentCardUiState.hashCode().toString()
        val title = paymentCardUiState.title
        val context = requireContext()
        val backgroundColor = paymentCardUiState.backgroundColor.resolve(context)
        val imageRes = paymentCardUiState.imageRes
        val onClick = paymentCardUiState.onClick
        return PaymentCardListItem(listOf(PaymentCardItem(id, title, backgroundColor, imageRes, onClick)))
    }

    /**
     * Maps the decommission state to at most one hint: Failed gives the error hint, Initiated or
     * InProgress give the initiated hint, and Completed gives the success hint. Null or any other
     * value returns null, and no hint is added.
     */
    private fun getDecommissionStateHint(productDecommissionState: ProductDecommissionState?): HintListItem? {
        if (productDecommissionState is ProductDecommissionState.Failed) {
            return createDecommissionErrorHint()
        }
        if (productDecommissionState == ProductDecommissionState.Initiated ||
            productDecommissionState == ProductDecommissionState.InProgress
        ) {
            return createDecommissionInitiatedHint()
        }
        if (productDecommissionState == ProductDecommissionState.Completed) {
            return createDecommissionSuccessHint()
        }
        if (productDecommissionState == ProductDecommissionState.Failed) {
            return createDecommissionErrorHint()
        }
        return null
    }

    private fun launchTopUp() {
        // Uses the nullable context, unlike openAllTransactionsScreen, which calls requireContext.
        startActivity(Intent(context, TopUpActivity::class.java))
    }

    private fun openAllTransactionsScreen() {
        val context = requireContext()
        startActivity(Intent(context, PayAllTransactionsActivity::class.java))
    }

    private fun openDecommissionDetailsSupportPage() {
        openUrl(requireActivity(), "https://pay-support.example/")
    }

    private fun openSpendingInsightsScreen() {
        startActivity(Intent(context, PaySpendingsActivity::class.java))
    }

    private fun openTransactionDetails(transactionId: String) {
        val context = requireContext()
        startActivity(PayTransactionDetailsActivity.createIntent(context, transactionId, DisplaySource.PAY_OVERVIEW))
    }

    private fun perform3ds(transactionIdentity: String) {
        val intent = Intent(context, TopUpAuthenticationActivity::class.java)
        // The transaction identity is passed under the "transaction_identity" extra key.
        intent.putExtra("transaction_identity", transactionIdentity)
        startActivity(intent)
    }

    private fun transferOut() {
        // Hides the alert and refreshes the menu before the transfer screen opens, so the overview
        // is showing when the user returns.
        displayCardOverview()
        startActivity(Intent(context, TransferOutActivity::class.java))
    }

    override fun inject() {
        // Fills the @Inject fields from the shared component; they are not usable before this
        // runs.
        InjectorHolder.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment for the options menu but keeps it hidden at first;
        // setMenuVisibility(false) is never reversed within this class.
        setHasOptionsMenu(true)
        setMenuVisibility(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.pay_tab_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_overview_fragment, container, false)
    }

    /**
     * Card settings go through the view model as an action and come back via onUiAction, while
     * spendings opens its screen directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_pay_overview_card_settings -> {
                viewModel.dispatchAction(PayOverviewAction.OpenCardSettings)
                true
            }
            R.id.menu_pay_overview_spendings -> {
                startActivity(Intent(context, PaySpendingsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Both items appear only when the state allows payment settings and the alert is not
        // showing. For example, if the flag is true but the alert is visible, both items are
        // hidden.
        val visible = isPaymentSettingVisible && ui.decommissionAlertContainer.visibility != View.VISIBLE
        menu.findItem(R.id.menu_pay_overview_card_settings).isVisible = visible
        menu.findItem(R.id.menu_pay_overview_spendings).isVisible = visible
    }

    override fun onResume() {
        super.onResume()
        // Sends the accumulated offset again on each resume, so a listener that lost track while
        // the tab was away gets the current value back.
        scrollBehaviourListener?.initialScrollPosition(scrollPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // a new view has no alert shown yet
        isDecommissionAlertShown = false
        ui.topUpFab.setOnClickListener { launchTopUp() }
        // Attaches the adapter to the view's lifecycle rather than the fragment's, matching a view
        // that is recreated.
        bindAdapter(ui.payOverviewContent, viewLifecycleOwner.lifecycle, epoxyAdapter)
        ui.payOverviewContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy is positive when scrolling down and negative when scrolling up, so the
                // running total follows the net distance moved.
                scrollPosition += dy
                scrollBehaviourListener?.onScroll(dy, scrollPosition)
            }
        })
    }

    override fun registerScrollListener(behaviourListener: ScrollBehaviourListener) {
        scrollBehaviourListener = behaviourListener
        // Gives the new listener the current offset right away, so it does not start from zero
        // after earlier scrolling.
        behaviourListener.initialScrollPosition(scrollPosition)
    }

    override fun scrollToTop() {
        ui.payOverviewContent.smoothScrollToPosition(0)
    }

    /**
     * Handles one-time navigation actions from the view model. Actions without a branch fall to
     * else and do nothing.
     */
    override fun onUiAction(action: PayOverviewAction) {
        Logger.debug("$TAG onUiAction $action")
        when (action) {
            PayOverviewAction.OpenCardSettings ->
                startActivity(Intent(context, PaymentCardSettingsActivity::class.java))
            PayOverviewAction.OpenUserVerification ->
                startActivity(Intent(context, PaySignUpUserVerificationExplanationActivity::class.java))
            is PayOverviewAction.Perform3ds -> perform3ds(action.transactionIdentity)
            is PayOverviewAction.OpenTransactionDetails -> openTransactionDetails(action.transactionId)
            PayOverviewAction.OpenAllTransactions -> openAllTransactionsScreen()
            PayOverviewAction.OpenSpendingInsights -> openSpendingInsightsScreen()
            PayOverviewAction.ShowCardNumber ->
                startActivity(Intent(context, ShowCardNumberActivity::class.java))
            is PayOverviewAction.OpenUrl -> openUrl(requireActivity(), action.url)
            else -> Unit
        }
    }

    /**
     * Rebuilds the whole list on each state in a fixed order: state hints, the decommission hint,
     * the card, the join hint, recent transactions, then the footer. For example, a Completed
     * state with zero balance and no transactions gives [success hint, card, join hint, footer].
     */
    override fun onUiState(state: PayOverviewState) {
        Logger.debug("$TAG onUiState $state")
        val items = ArrayList<Any>()
        val card = state.card
        // Regular hints are left out when the card balance is zero.
        if (!card.hasZeroBalance) {
            items.addAll(state.hints)
        }
        val decommissionState = state.decommissionState
        val decommissionStateHint = getDecommissionStateHint(decommissionState)
        if (decommissionStateHint != null) {
            items.add(decommissionStateHint)
        }
        items.add(generateCard(card))
        if (decommissionState is ProductDecommissionState.Completed) {
            items.add(createJoinKlarnaHint())
        }
        // A null decommission state shows the alert once; any other state hides it. Later
        // emissions with a null state leave the alert as it is.
        if (decommissionState == null) {
            if (!isDecommissionAlertShown) {
                isDecommissionAlertShown = true
                displayProductDecommissionAlertView(card.hasZeroBalance)
            }
        } else {
            displayCardOverview()
        }
        val recentTransactions = state.transactions
        if (recentTransactions.items.isNotEmpty()) {
            items.add(RecentTransactionsListItem(recentTransactions))
        }
        items.add(FooterListItem(state.footer))
        ui.payOverviewContent.visibility = View.VISIBLE
        val recyclerView = ui.payOverviewContent
        // The cast assumes the RecyclerView uses a LinearLayoutManager; any other layout manager
        // throws here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Remember the first visible item and its offset so the list does not jump on update.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns a negative value when no item is laid out, so the
        // offset becomes 0 and no restore happens.
        val offset = if (firstPosition >= 0) {
            // A visible position always has a laid-out view, which is why the non-null assertion
            // is used.
            val firstView = layoutManager.findViewByPosition(firstPosition)!!
            // Offset is the item's top edge without its decoration and top margin. For example,
            // decorated top -40, decoration 8 and margin 6 give -40 - 8 - 6 = -54.
            val top = layoutManager.getDecoratedTop(firstView) - layoutManager.getTopDecorationHeight(firstView)
            val marginLayoutParams = firstView.layoutParams as? ViewGroup.MarginLayoutParams
            top - (marginLayoutParams?.topMargin ?: 0)
        } else {
            0
        }
        epoxyAdapter.submitItems(items)
        // Restores the position only when the list is idle, so a fling or drag in progress is not
        // interrupted.
        if (firstPosition >= 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            layoutManager.scrollToPositionWithOffset(firstPosition, offset)
        }
        ui.topUpFab.visibility = if (state.isTopUpVisible) View.VISIBLE else View.GONE
        isPaymentSettingVisible = state.isPaymentSettingVisible
        // The settings flag may have changed, so the menu is rebuilt to apply it in
        // onPrepareOptionsMenu.
        activity?.invalidateOptionsMenu()
    }

    companion object {
        private const val TAG = "PayOverviewFragment"
    }
}
