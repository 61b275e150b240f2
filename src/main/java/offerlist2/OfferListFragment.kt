/*
 * Shows a two-column staggered list of offers, hints, section headers and chips built from each
 * view state the MVI base delivers to onUiState, and turns one-off actions from onUiAction into
 * activity starts or permission flows. Location and notification requests go through launchers
 * registered at construction. Their callbacks report success to the view model's controllers,
 * offer a re-request dialog, or offer a settings dialog once the permission is permanently denied.
 * onPause detaches the layout manager after saving its state, and onResume restores that state and
 * reattaches it. onUiState draws nothing while the layout manager is detached. A running vertical
 * scroll offset is pushed to whichever ScrollListener is bound.
 */
package offerlist2

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.events.AssistantHintShownEvent
import events.storelist.StoreListDisplaySource
import app.injection.AppComponent
import app.nav.Navigator
import app.card.content.CardContent
import app.offerlist.AlreLinChip
import app.offerlist.EmptyOfferListEpoxyModel
import app.offerlist.SectionHeaderEpoxyModel
import app.offerlist.viewmodel.OfferListAction
import app.offerlist.viewmodel.OfferListItem
import app.offerlist.viewmodel.OfferListViewModel
import app.offerlist.viewmodel.OfferListViewState
import app.permissions.PermissionGroups
import app.permissions.isPermanentlyDenied
import app.permissions.showRerequestDialog
import app.permissions.showSettingsDialog
import app.phone2.RefreshListener
import com.airbnb.epoxy.EpoxyVisibilityTracker
import contract.OpenAccountContract
import contract.OpenLoginContract
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.OfferListFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import enummapping.CardDetailAnalyticsEvent
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.ui.util.openUrlFromFragment
import app.epoxy.DiffingEpoxyAdapter
import listmodels.HintEpoxyModel
import logging.Logger
import offers.ui.OfferEpoxyModel
import ui.mvi.BaseMviFragment
import ui.scroll.ScrollListener
import ui.scroll.ScrollListenerBinder
import ui.scroll.ScrollToTopTarget

/**
 * Implements ScrollToTopTarget and ScrollListenerBinder so a host can scroll this list to the top
 * and follow its cumulative scroll offset.
 */
class OfferListFragment : BaseMviFragment<OfferListAction, OfferListViewState, OfferListViewModel>(), ScrollToTopTarget, ScrollListenerBinder {

    /**
     * Filled by component.inject in initViews, like navigator below.
     */
    @Inject
    internal lateinit var viewModelFactory: OfferListViewModel.Factory

    @Inject
    internal lateinit var navigator: Navigator

    /**
     * Receives scrollOffset on every scroll, on resume and on binding; null until
     * setOnScrollListener gives it a listener.
     */
    private var behaviourListener: ScrollListener? = null

    /**
     * Sum of every dy reported by onScrolled. It lives on the fragment instance, so it is not
     * reset when the view is recreated, and it only changes through scrolling.
     */
    private var scrollOffset: Int = 0

    /**
     * Layout manager state captured in onPause and handed back in onResume; null before the first
     * pause.
     */
    private var layoutState: Parcelable? = null

    override val viewModel: OfferListViewModel by viewModels {
        ViewModelFactoryProvider(this)
    }

    /**
     * The location permission group is bound as input at registration, so callers launch with
     * Unit.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionGroups.PERMISSION_GROUP_NAME_LOCATION
        ) { permissions ->
            val activity = requireActivity()

            // Granted only if every permission in the group is true in the result map, and a
            // permission missing from the map counts as false. For example, with two permissions
            // where one is denied, isGranted is false.
            val isGranted = PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.all { permission ->
                permissions.getOrDefault(permission, false)
            }

            // A single permanently denied permission in the group is enough to route to the
            // settings dialog instead of the re-request dialog.
            val permanentlyDenied = PermissionGroups.PERMISSION_GROUP_NAME_LOCATION.any { permission ->
                activity.isPermanentlyDenied(permission)
            }
            Logger.d("OfferListFragment::onLocationPermissionOnDisplayRequest granted: $isGranted, permanentlyDenied: $permanentlyDenied")

            if (isGranted) {
                with(viewModel) {
                    assistantHintController.get().dispatch(AssistantHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY))
                    locationAccessController.get().scheduleWifiRefresh()
                }
            } else if (!permanentlyDenied) {
                // Confirming relaunches this same launcher, so the cycle repeats until the user
                // grants, cancels or reaches permanent denial.
                requireContext().showRerequestDialog(
                    R.string.nearby_offers_location_explanation,
                    onConfirm = { locationPermissionLauncher.launch(Unit) },
                    onCancel = viewModel::locationPermissionOnDisplayDenied
                )
            } else {
                requireContext().showSettingsDialog(
                    R.string.nearby_offers_location_explanation,
                    R.string.permission_name_location,
                    onConfirm = { settingsLauncher.launch(Unit) },
                    onCancel = viewModel::locationPermissionOnDisplayDenied
                )
            }
        }

    /**
     * Schedules the wifi refresh whenever the contract returns, without checking its result or the
     * permission. It is reached from the location settings dialog.
     */
    private val settingsLauncher = registerForActivityResult(OpenAccountContract()) {
        viewModel.locationAccessController.get().scheduleWifiRefresh()
    }

    /**
     * Same three-way flow as the location launcher, but for the single POST_NOTIFICATIONS
     * permission, and it dispatches only the hint event on success.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<Unit> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), POST_NOTIFICATIONS) { isGranted ->
        val activity = requireActivity()
        val permanentlyDenied = activity.isPermanentlyDenied(POST_NOTIFICATIONS)

        Logger.d("OfferListFragment::onNotificationPermissionOnDisplayRequest granted: $isGranted, permanentlyDenied: $permanentlyDenied")

        if (isGranted) {
            viewModel.assistantHintController.get()
                .dispatch(AssistantHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY))
        } else if (!permanentlyDenied) {
            requireContext().showRerequestDialog(
                R.string.offer_list_notification_permission_request_explanation,
                onConfirm = { notificationPermissionLauncher.launch(Unit) },
                onCancel = viewModel::notificationPermissionOnDisplayDenied
            )
        } else {
            requireContext().showSettingsDialog(
                R.string.offer_list_notification_permission_request_explanation,
                R.string.permission_name_notification,
                onConfirm = { notificationSettingsLauncher.launch(Unit) },
                onCancel = viewModel::notificationPermissionOnDisplayDenied
            )
        }
    }

    /**
     * Dispatches the on-display hint event on return without checking the result. On devices below
     * API 33, onUiAction launches it directly.
     */
    private val notificationSettingsLauncher = registerForActivityResult(OpenLoginContract()) {
        viewModel.assistantHintController.get()
            .dispatch(AssistantHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_ON_DISPLAY))
    }

    /**
     * Differs from notificationPermissionLauncher in two ways. It dispatches the notification-hint
     * event, and a denial that is not permanent calls openNotificationSettings instead of showing
     * a re-request dialog.
     */
    private val notificationHintLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), POST_NOTIFICATIONS) { isGranted ->
        val activity = requireActivity()
        val permanentlyDenied = activity.isPermanentlyDenied(POST_NOTIFICATIONS)

        Logger.d("OfferListFragment::onNotificationPermissionFromHintRequest granted: $isGranted, permanentlyDenied: $permanentlyDenied")

        if (isGranted) {
            viewModel.assistantHintController.get().dispatch(
                AssistantHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT)
            )
        } else if (permanentlyDenied) {
            requireContext().showSettingsDialog(
                R.string.offer_list_notification_permission_request_explanation,
                R.string.permission_name_notification,
                onConfirm = { notificationHintSettingsLauncher.launch(Unit) },
                onCancel = viewModel::notificationPermissionFromHintDenied
            )
        } else {
            viewModel.openNotificationSettings()
        }
    }

    /**
     * Dispatches the notification-hint event on return without checking the result. On devices
     * below API 33 it is launched directly.
     */
    private val notificationHintSettingsLauncher = registerForActivityResult(OpenLoginContract()) {
        viewModel.assistantHintController.get().dispatch(
            AssistantHintShownEvent(CardDetailAnalyticsEvent.OFFER_LIST_NOTIFICATION_HINT)
        )
    }

    /**
     * Created once per fragment instance and reused across view recreations. Its spanCount is set
     * to 2 in onViewCreated to match layoutManager.
     */
    private val adapter by lazy { DiffingEpoxyAdapter() }
    private val itemAnimator by lazy { DefaultItemAnimator() }

    /**
     * Binds lazily to the view inflated in onCreateView, so it is only usable while that view
     * exists.
     */
    val ui: OfferListFragmentBinding by FragmentViewBindingDelegate(this, OfferListFragmentBinding::bind)

    /**
     * Attached in onResume and detached in onPause, so visibility is only tracked while the
     * fragment is resumed.
     */
    internal val visibilityTracker: EpoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Two spans, laid out vertically. The list holds it only between onResume and onPause.
     */
    private val layoutManager: StaggeredGridLayoutManager by lazy {
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.offer_list_fragment, container, false)

    /**
     * onPause saves the layout state before setting the layout manager to null. Nulling it first
     * would lose the scroll position, and the null layout manager is what makes onUiState skip
     * rendering while paused.
     */
    override fun onPause() {
        super.onPause()
        ui.offerList.itemAnimator = null
        visibilityTracker.detach(ui.offerList)
        layoutState = layoutManager.onSaveInstanceState()
        ui.offerList.layoutManager = null
    }

    /**
     * The saved state is passed to the layout manager before it is attached, so the first layout
     * after resuming uses the saved position.
     */
    override fun onResume() {
        super.onResume()
        ui.offerList.itemAnimator = itemAnimator
        layoutState.also { layoutManager.onRestoreInstanceState(it) }
        ui.offerList.layoutManager = layoutManager
        // Clears the view model's reported impressions and the tracker's visibility states before
        // reattaching, so visibility tracking starts fresh on each resume.
        viewModel.impressionsReported.clear()
        visibilityTracker.clearVisibilityStates()
        visibilityTracker.attach(ui.offerList)
        // Asks for a visibility check 300 ms after resuming, once the list has had a chance to lay
        // out again.
        ui.offerList.postDelayed({ WeakReference(visibilityTracker).get()?.requestVisibilityCheck() }, 300)
        // Re-sends the unchanged offset so the bound listener matches the list after returning.
        behaviourListener?.onScroll(scrollOffset)
    }

    /**
     * Wires the swipe-to-refresh callback to the view model, attaches the shared adapter, and
     * starts accumulating scroll deltas.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.root.apply {
            setOnRefreshListener(RefreshListener(viewModel))
        }

        ui.offerList.apply {
            this@OfferListFragment.adapter.spanCount = 2
            adapter = this@OfferListFragment.adapter
            setHasFixedSize(true)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // For example, scrolling down 120 px and then up 50 px leaves scrollOffset at
                    // 70.
                    scrollOffset += dy
                    behaviourListener?.onScroll(scrollOffset)
                }
            })
        }

        ui.root.apply {
            // The refresh spinner travels from the top down to toolbar_swipe_padding, so it
            // appears below the toolbar area.
            setProgressViewOffset(false, 0, resources.getDimensionPixelOffset(R.dimen.toolbar_swipe_padding))
            setColorSchemeResources(*swipeIndicatorColors)
        }
    }

    override fun initViews() {
        val component: AppComponent = AppComponent.instance

        component.inject(this)
    }

    /**
     * Maps each one-off action to a side effect. Dismiss, ScrollToTop and Refresh start the
     * location, on-display notification and hint notification permission flows.
     */
    override fun onUiAction(action: OfferListAction) {
        when (action) {
            OfferListAction.DismissBanner -> {
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).apply {
                    // Shown at the bottom centre, lifted 80 px from the edge.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 80)
                    show()
                }
            }

            OfferListAction.Dismiss -> locationPermissionLauncher.launch(Unit)
            OfferListAction.ScrollToTop -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older
                // devices skip the request and go straight to the settings contract.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Unit)
                } else {
                    notificationSettingsLauncher.launch(Unit)
                }
            }

            OfferListAction.Refresh -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationHintLauncher.launch(Unit)
                } else {
                    notificationHintSettingsLauncher.launch(Unit)
                }
            }

            // Does nothing if the fragment has no context, for example when it is detached.
            OfferListAction.Reload ->
                context?.let {
                    startActivity(SelectProviderActivity.createIntent(it, StoreListDisplaySource.OFFER_LIST_HINT))
                }

            is OfferListAction.OpenOffer -> {
                val offer = action.offer
                val offerSource = action.source
                val incalculableRoutesItemView = action.offerView

                // Deeplink offers start the detail screen without the tapped item view. Every
                // other offer passes action.offerView along.
                if (offer is CardContent.Deeplink) {
                    activity?.let { fragmentActivity ->
                        OfferDetailActivity.Launcher.start(
                            fragmentActivity,
                            offer.resourcePath,
                            offerSource,
                            null
                        )
                    }
                } else {
                    activity?.let { fragmentActivity ->
                        OfferDetailActivity.Launcher.start(
                            fragmentActivity,
                            offer.resourcePath,
                            offerSource,
                            incalculableRoutesItemView
                        )
                    }
                }
            }

            is OfferListAction.OpenUrl -> openUrlFromFragment(action.url)
            is OfferListAction.OpenAlreLin -> {
                // Opens the coupons screen for the card, with its identity and this list as the
                // display source passed as extras.
                val intent = Intent(context, CardDetailCouponsActivity::class.java)
                intent.putExtra("CARD_IDENTITY", action.cardIdentity)
                intent.putExtra("key_source", CardLinkedCouponsDisplaySource.OFFER_LIST)
                startActivity(intent)
            }
        }
    }

    /**
     * Renders only while a layout manager is attached, that is, outside the pause window. A state
     * that arrives while paused is not drawn by this call.
     */
    override fun onUiState(state: OfferListViewState) {
        if (ui.offerList.layoutManager != null) {
            ui.root.isRefreshing = state.showLoading

            // Each entry becomes exactly one Epoxy model in the same order. Offer fields are
            // passed through as given, for example isOpened becomes hideNewIndicator.
            val listModels = state.listEntries.map { item ->
                when (item) {
                    OfferListItem.EmptyList -> EmptyOfferListEpoxyModel()
                    is OfferListItem.SectionHeader -> SectionHeaderEpoxyModel(item.title)
                    is OfferListItem.Hint -> HintEpoxyModel(item.id, item.hintState)

                    is OfferListItem.OfferItem.Offer ->
                        OfferEpoxyModel(
                            id = item.id,
                            offerImage = item.offerImage,
                            offerName = item.providerLogo,
                            validity = item.validity,
                            hasLeaflet = item.isLeaflet,
                            isCompact = item.isFeaturedOffer,
                            hideNewIndicator = item.isOpened,
                            onClick = item.onClick,
                            impressionCallback = item.impressionCallback
                        )

                    is OfferListItem.AlreLinChip -> AlreLinChip(
                        id = item.id,
                        providerName = item.providerName,
                        backgroundColor = item.providerColor,
                        state = item.state,
                        action = item.action
                    )
                }
            }
            // Replaces the whole model list in one call, and the adapter diffs it against the
            // previous list.
            adapter.setModelsSafely(listModels)
        }
    }

    /**
     * Pushes the current offset at once, so a newly bound listener starts in step with the list.
     * Passing null stops all updates.
     */
    override fun setOnScrollListener(behaviourListener: ScrollListener?) {
        this.behaviourListener = behaviourListener
        behaviourListener?.onScroll(scrollOffset)
    }

    /**
     * Scrolls smoothly. scrollOffset shrinks through onScrolled as the list moves, rather than
     * being reset here.
     */
    override fun scrollToTop() {
        ui.offerList.smoothScrollToPosition(0)
    }

    internal companion object {

        /**
         * Spread into setColorSchemeResources in onViewCreated. The refresh spinner cycles through
         * these four colours.
         */
        private val swipeIndicatorColors =
            intArrayOf(R.color.belnoza_swipe_indicator_color1,
                R.color.belnoza_swipe_indicator_color2,
                R.color.belnoza_swipe_indicator_color3,
                R.color.belnoza_swipe_indicator_color4)
    }
}
