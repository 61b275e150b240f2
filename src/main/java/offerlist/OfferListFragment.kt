/*
 * Shows offers in a two-column staggered Epoxy grid driven by an MVI view model: render turns each
 * OfferListState into Epoxy models, and handleAction turns one-off actions into screens,
 * permission requests or a toast. onViewCreated wires the adapter, pull-to-refresh and scroll
 * listener once. onResume attaches the layout manager, animator and visibility tracker and
 * restores the saved grid position, and onPause undoes this in reverse. The accumulated scroll
 * offset is shared with an optional BehaviourListener. Permission results lead to a rationale or
 * settings dialog, and the view model is told when the user declines.
 */
package offerlist

import app.epoxy.DiffingEpoxyAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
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
import app.notifications.CardRepository
import com.airbnb.epoxy.EpoxyVisibilityTracker
import app.card.content.CardContent
import app.intent.AppStateIntentContract
import contracts.NotificationSettingsIntentContract
import coupons.CouponLoader
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.OfferListFragmentBinding
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity as OfferDetailScreen
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity as SelectProviderScreen
import app.injection.AppComponent
import dialogs.StoragePermissions
import dialogs.isPermanentlyDenied
import dialogs.showRationaleDialog
import dialogs.showSettingsDialog
import offerlist.epoxy.AlreLinChipEpoxyModel
import offerlist.epoxy.LoadingIndicatorEpoxyModel
import offerlist.epoxy.SectionHeaderEpoxyModel
import analytics.events.PermissionHintShownEventV2
import fragmentbinding.fragmentBinding
import listeners.BehaviourListener
import listeners.BehaviourListenerSetter
import listeners.ScrollToTop
import logging.CardRepositoryLog
import mvi.Action
import app.base.MviFragment
import app.base.UiState
import app.ui.util.UrlOpener
import app.offerlist.OfferListAction
import app.offerlist.OfferListItem
import app.offerlist.OfferListState
import app.offerlist.OfferListViewModel
import offers.OfferListEpoxyModel
import events.storelist.StoreListDisplaySource
import app.mapping.PermissionRequestTrigger
import javax.inject.Inject

class OfferListFragment : MviFragment<Action, UiState>(), ScrollToTop,
    BehaviourListenerSetter {

    /**
     * Receives the accumulated scroll offset; it may stay null, so every call on it is null-safe.
     */
    private var behaviourListener: BehaviourListener? = null

    /**
     * Running sum of dy in pixels that this class never resets, so scrolling down 120 px and back
     * up 40 px leaves 80; replayed on resume and when a listener is set.
     */
    private var scrollOffset: Int = 0

    @Inject
    lateinit var viewModelFactory: OfferListViewModel.Factory

    @Inject
    lateinit var cardRepository: CardRepository

    /**
     * Grid position captured in onPause and handed back in onResume; it is null before the first
     * pause.
     */
    private var layoutManagerState: StaggeredGridLayoutManager.SavedState? = null

    /**
     * ViewModelFactory reads the lateinit viewModelFactory, so injection must have happened before
     * this property is first read or the access throws.
     */
    override val viewModel: OfferListViewModel by viewModels { ViewModelFactory(this) }


    private val ui: OfferListFragmentBinding by fragmentBinding(OfferListFragmentBinding::bind)

    /**
     * Spread into setColorSchemeResources in onViewCreated to color the refresh spinner.
     */
    private val offerListColors = intArrayOf(
        R.color.adviceLightRed,
        R.color.adviceLightGreen,
        R.color.adviceLightBlue,
        R.color.adviceLightYellow
    )

    /**
     * Lazy instances live as long as the fragment, so the same animator, adapter and layout
     * manager are re-attached on every resume.
     */
    private val itemAnimator: DefaultItemAnimator by lazy { DefaultItemAnimator() }
    private val adapter: DiffingEpoxyAdapter by lazy { DiffingEpoxyAdapter() }
    private val layoutManager: StaggeredGridLayoutManager by lazy {
        // Two vertical columns, matching the adapter spanCount of 2 set in onViewCreated.
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }
    /**
     * Internal so ScrollToTopRunnable can reach it; attached on resume and detached on pause.
     */
    internal val visibilityTracker: EpoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.offer_list_fragment, container, false)

    /**
     * Reverses onResume; once the layout manager is detached, render returns early until the next
     * resume.
     */
    override fun onPause() {
        super.onPause()
        ui.offerList.itemAnimator = null
        visibilityTracker.detach(ui.offerList)
        // The cast targets a nullable type, so a null saved state passes through without an
        // exception.
        layoutManagerState = layoutManager.onSaveInstanceState() as StaggeredGridLayoutManager.SavedState?
        ui.offerList.layoutManager = null
    }

    override fun onResume() {
        super.onResume()

        ui.offerList.itemAnimator = itemAnimator
        layoutManager.onRestoreInstanceState(layoutManagerState)
        ui.offerList.layoutManager = layoutManager

        // Both impression records are cleared before the tracker is attached again, so visibility
        // is tracked from a fresh start on each resume.
        viewModel.reportedImpressions.clear()
        visibilityTracker.clearVisibilityStates()
        visibilityTracker.attach(ui.offerList)

        // request a visibility check after a short delay
        ui.offerList.postDelayed(ScrollToTopRunnable(this), 300)

        // Replays the stored offset so the listener matches the current scroll position after
        // returning.
        behaviourListener?.onScroll(scrollOffset)
    }

    /**
     * One-time view wiring; the layout manager is deliberately not set here but in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(ui.swipeRefresh) {
            // The spinner is then driven by showLoading in render, not by this listener.
            setOnRefreshListener { viewModel.refresh() }
        }

        with(ui.offerList) {
            // Set before the adapter is attached so it agrees with the grid's two columns.
            this@OfferListFragment.adapter.spanCount = 2
            setAdapter(this@OfferListFragment.adapter)
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dy is negative when scrolling up, so scrollOffset tracks net distance rather
                    // than total movement.
                    scrollOffset += dy
                    behaviourListener?.onScroll(scrollOffset)
                }
            })
        }

        with(ui.swipeRefresh) {
            // Moves the refresh indicator down by the expanded tab size.
            val swipeRefreshOffset = resources.getDimensionPixelOffset(R.dimen.expanded_tab_size)
            setProgressViewOffset(false, 0, swipeRefreshOffset)
            setColorSchemeResources(*offerListColors)
        }
    }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; the permission set is bound here, so launch(Unit) needs
     * no input.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        StoragePermissions.permissions
    ) { result ->
        val activity = requireActivity()
        // Granted only if every requested permission came back true; a permission missing from the
        // result counts as denied.
        val permissionGranted = StoragePermissions.permissions.all { result.getOrDefault(it, false) }
        // One permanently denied permission is enough to choose the settings dialog over the
        // rationale.
        val permanentlyDenied = StoragePermissions.permissions.any { isPermanentlyDenied(activity, it) }
        CardRepositoryLog.log("OfferListFragment::onLocationPermissionOnDisplayRequest granted: $permissionGranted, permanentlyDenied: $permanentlyDenied")

        // Granted reports an analytics event and refreshes location; otherwise a rationale whose
        // confirm re-launches this same launcher, or a settings dialog, is shown, and the trailing
        // callback reports the denial to the view model.
        if (permissionGranted) {
            viewModel.analytics.get().report(PermissionHintShownEventV2(PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY))
            viewModel.locationProvider.get().refresh()
        } else if (!permanentlyDenied) {
            requireContext().showRationaleDialog(R.string.permissions_item_location, { locationPermissionLauncher.launch(Unit) }) {
                viewModel.locationPermissionOnDisplayDenied()
            }
        } else {
            requireContext().showSettingsDialog(R.string.permissions_item_location, R.string.permissions_permission_needed_general_instructions, { appSettingsLauncher.launch(Unit) }) {
                viewModel.locationPermissionOnDisplayDenied()
            }
        }
    }

    /**
     * Same three-way flow for the single notification permission, with notification settings as
     * the fallback; when granted it only reports analytics.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        Manifest.permission.POST_NOTIFICATIONS
    ) { permissionGranted: Boolean ->
        val permanentlyDenied = isPermanentlyDenied(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
        CardRepositoryLog.log("OfferListFragment::onNotificationPermissionOnDisplayRequest granted: $permissionGranted, permanentlyDenied: $permanentlyDenied")

        if (permissionGranted) {
            viewModel.analytics.get().report(PermissionHintShownEventV2(PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY))
        } else if (!permanentlyDenied) {
            requireContext().showRationaleDialog(R.string.card_settings_notifications_overlay, { notificationPermissionLauncher.launch(Unit) }) {
                viewModel.notificationPermissionOnDisplayDenied()
            }
        } else {
            requireContext().showSettingsDialog(R.string.card_settings_notifications_overlay, R.string.permissions_permission_needed_general_instructions_to_provide_more_info, { notificationSettingsLauncher.launch(Unit) }) {
                viewModel.notificationPermissionOnDisplayDenied()
            }
        }
    }

    /**
     * Results are ignored; these launchers only open settings screens.
     */
    private val appSettingsLauncher = registerForActivityResult(AppStateIntentContract()) { }
    private val notificationSettingsLauncher = registerForActivityResult(NotificationSettingsIntentContract(0)) { }

    /**
     * Any action that is not an OfferListAction makes this cast throw ClassCastException.
     */
    override fun handleAction(action: Action) {
        when (val offerListAction = action as OfferListAction) {
            is OfferListAction.RefreshAction -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions
                // go straight to the notification settings screen.
                if (Build.VERSION.SDK_INT >= 33) {
                    notificationPermissionLauncher.launch(Unit)
                } else {
                    notificationSettingsLauncher.launch(Unit)
                }
            }

            is OfferListAction.DismissAction -> {
                // context is null once the fragment is detached, and then the action is dropped.
                val context: Context? = this.context
                if (context != null) {
                    val intent: Intent = SelectProviderScreen.createIntent(
                        context,
                        StoreListDisplaySource.OFFER_LIST_HINT
                    )
                    startActivity(intent)
                }
            }

            is OfferListAction.OpenOffer -> {
                val offer = offerListAction.offer
                val offerView = offerListAction.offerView
                val source = offerListAction.source
                val activity = activity

                // Deeplink offers open by URL with no image view; other offers open by resource
                // path and pass offerView as offerImageView. In both cases nothing happens if the
                // activity is null.
                if (offer is CardContent.Deeplink) {
                    if (activity != null) {
                        OfferDetailScreen.Launcher.start(
                            activity,
                            offer.url,
                            offerSource = source,
                            offerImageView = null,
                        )
                    }
                } else {
                    if (activity != null) {
                        OfferDetailScreen.Launcher.start(
                            activity = activity,
                            scPath = offer.getResourcePath(),
                            offerSource = source,
                            offerImageView = offerView,
                        )
                    }
                }
            }

            is OfferListAction.CloseAction -> {
                locationPermissionLauncher.launch(Unit)
            }

            is OfferListAction.OpenUrl -> {
                UrlOpener.openUrl(this, offerListAction.url)
            }

            is OfferListAction.BackAction -> {
                Toast.makeText(context, R.string.toast_tap_close, Toast.LENGTH_SHORT).apply {
                    // Bottom-centered and raised 80 px from the bottom edge.
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 80)
                    show()
                }
            }

            is OfferListAction.OpenAlreLin -> {
                // The extra keys are plain strings, so they must match exactly what the target
                // activity reads.
                startActivity(Intent(context, CardDetailCouponsActivity::class.java).apply {
                    putExtra(
                        "CARD_IDENTITY",
                        offerListAction.cardIdentity
                    )
                    putExtra(
                        "key_source",
                        CouponLoader.OFFER_LIST
                    )
                })
            }
        }
    }

    /**
     * Rebuilds every Epoxy model from the state on each call and hands the complete list to the
     * adapter.
     */
    override fun render(state: UiState) {
        // Any state that is not an OfferListState makes this cast throw.
        val offerListState = state as OfferListState

        // nothing is rendered while no layout manager is attached
        if (ui.offerList.layoutManager == null) {
            return
        }

        ui.swipeRefresh.isRefreshing = offerListState.showLoading
        adapter.setModelsSafely(offerListState.listEntries.map { offerListItem ->
            when (offerListItem) {
                is OfferListItem.SectionHeader -> SectionHeaderEpoxyModel(offerListItem.title)

                is OfferListItem.OfferItem.Offer -> OfferListEpoxyModel(
                    offerId = offerListItem.id,
                    imageUrl = offerListItem.offerImage,
                    logoUrl = offerListItem.providerLogo,
                    validity = offerListItem.validity,
                    isLeaflet = offerListItem.isLeaflet,
                    isTopOffer = offerListItem.isFeaturedOffer,
                    isRead = offerListItem.isOpened,
                    onOfferClickListener = offerListItem.onClick,
                    onOfferRenderedListener = offerListItem.impressionCallback,
                )

                is OfferListItem.AlreLinChip -> AlreLinChipEpoxyModel(
                    cardIdentity = offerListItem.id,
                    providerName = offerListItem.providerName,
                    providerColorIndex = offerListItem.providerColor,
                    loadingState = offerListItem.state,
                    onClickActionCallback = offerListItem.action
                )

                // A fixed id keeps the empty placeholder's model id the same across renders.
                OfferListItem.EmptyList -> LoadingIndicatorEpoxyModel().id("empty_offer_list")
            }
        })
    }

    /**
     * Pushes the current offset at once so a new listener need not wait for the next scroll.
     */
    override fun setBehaviourListener(behaviourListener: BehaviourListener) {
        this.behaviourListener = behaviourListener
        behaviourListener.onScroll(scrollOffset)
    }

    override fun scrollToTop() {
        ui.offerList.D1(0)
    }
}
