/*
 * Shows offer details as a horizontal pager driven by UI states from a view model. inject() fills
 * the lateinit dependencies from the offers component, and onCreate sets up the layout, toolbar,
 * pager and indicator. Each state passed to onUiState updates the toolbar texts, indicator, pager
 * padding and options menu, and for loaded states it may rebuild the adapter. One-shot actions go
 * through onUiAction: opening offers, deeplinks or external targets, toggling fullscreen, or
 * asking for the notification permission through one of two launchers chosen by SDK level. The
 * companion builds the intent that carries the offer identity, source and page number extras.
 */
package de.belnoza.offers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.belnoza.R
import de.belnoza.offers.OfferDetailUiState.Loaded
import analytics.OfferSource
import branding.BrandColor
import callbacks.ActivityResultCallbacks
import compat.ContextHelper
import databinding.OfferDetailActivityBinding
import databinding.OfferNotFoundBinding
import deeplinks.InternalDeeplinks
import deeplinks.PartnerDeeplinks
import detail.AdapterUpdateCallback
import detail.ExternalUriOpener
import detail.NextStoreAction
import detail.PermissionExplanationCancelHandler
import detail.PermissionSettingsOpener
import detail.SystemUiVisibilityListener
import di.AppComponentImpl
import di.OffersComponent
import di.OffersComponentImpl
import graphics.ColorAlpha
import indicator.PagerIndicatorAttacher
import inject.LazyProviders
import links.Links
import logging.Logger
import model.OfferReference
import navigation.OffersNavigator
import notifications.NotificationPermissionContract
import permissions.PermissionDialogs
import personalization.PersonalizationSettings
import playservices.PlayServicesAvailability
import support.ActivityViews
import support.Tracking
import textformat.DisplayTextResolver
import ui.BaseActivity
import app.viewbinding.ViewLookup

/**
 * The type arguments tie BaseActivity to the state and action types handled by onUiState and
 * onUiAction.
 */
class OfferDetailActivity : BaseActivity<OfferDetailUiState, OfferDetailUiAction>() {

    /**
     * Assigned in inject(); reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: OfferDetailViewModel.Factory

    /**
     * ViewModelLazy calls the store, factory and extras producers only on first access, so the
     * view model comes from this activity's own ViewModelStore and is not created at construction.
     */
    override val viewModel: OfferDetailViewModel by ViewModelLazy(
        OfferDetailViewModel::class,
        ViewModelStoreProvider(this),
        { OfferDetailViewModelProviderFactory(this) },
        CreationExtrasProvider(this)
    )

    /**
     * Both of these are assigned in inject() and must not be read before it has run.
     */
    lateinit var offersNavigator: OffersNavigator
    lateinit var settings: PersonalizationSettings
    /**
     * Holds the mode last applied by setFullscreen; false means the system bars are shown.
     */
    private var fullscreen = false
    /**
     * Replaced by each OfferPages or StorePages state; any other loaded state leaves the previous
     * callback in place.
     */
    var onPageSelected: ((Int) -> Unit)? = null

    /**
     * The provider reads the first child of the content frame, so the first access must come after
     * setContentView in onCreate, otherwise it throws AssertionError.
     */
    private val binding by lazy(OfferDetailBindingProvider(this))
    private val pager by lazy { binding.offerDetailPager }
    /**
     * Evaluated once per activity instance and true only when statusOf returns 0, so later changes
     * in availability are not picked up.
     */
    private val playServicesAvailable by lazy {
        PlayServicesAvailability.instance.statusOf(this) == 0
    }

    /**
     * The initial action has a null onClick, which keeps the next store menu item hidden until a
     * state supplies one.
     */
    private var nextStoreAction = NextStoreAction(null)
    /**
     * Its currentState, pageCount and hasIdentity are only written from onUiState when the loaded
     * content counts as changed.
     */
    private val adapter by lazy { OfferDetailPagerAdapter(this) }
    /**
     * Added to the pager in onCreate and removed in onDestroy; the override first stores the
     * position in the view model, then forwards it to the current onPageSelected, which may be
     * null.
     */
    private val pageChangeCallback = object : ViewPager2.e_2() {

        override fun c(position: Int) {
            super.c(position)
            viewModel.pagePosition.update(position)
            onPageSelected?.invoke(position)
        }
    }

    /**
     * Registered as a field initializer, since result launchers must be registered before the
     * activity is started. A grant is tracked, a permanent denial opens an explanation dialog, and
     * a plain denial is reported to the view model.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), "android.permission.POST_NOTIFICATIONS") { granted ->
        val permanentlyDenied = PermissionDialogs.isPermanentlyDenied(this, "android.permission.POST_NOTIFICATIONS")
        Logger.log(
            "OfferDetailActivity::onNotificationPermissionFromHintRequest " +
                "granted: $granted, permanentlyDenied: $permanentlyDenied",
        )

        if (granted) {
            Tracking.track(18, viewModel.analytics.get())
        } else if (permanentlyDenied) {
            // Only reached when the permission was refused and isPermanentlyDenied reports true;
            // the dialog gets a settings opener and a cancel handler bound to the view model.
            PermissionDialogs.showRequestExplanation(
                this,
                R.string.offer_list_notification_permission_request_explanation,
                R.string.permission_name_notification,
                PermissionSettingsOpener(this),
                PermissionExplanationCancelHandler(viewModel)
            )
        } else {
            viewModel.onNotificationPermissionDenied()
        }
    }
    /**
     * Used below SDK 33, where POST_NOTIFICATIONS is not a runtime permission and the platform
     * launcher above cannot be used.
     */
    private val postNotificationsLauncher = registerForActivityResult(NotificationPermissionContract(), ActivityResultCallbacks(1, this))

    override fun inject() {
        // The cast throws ClassCastException when the holder keeps a different component
        // implementation; the same holds for the factory cast below.
        val component = OffersComponent.Holder.instance as OffersComponentImpl
        lockService = LazyProviders.lazy(component.lockServiceProvider)
        viewModelFactory = component.viewModelFactoryInstance.instance as OfferDetailViewModel.Factory
        offersNavigator = component.offersNavigator
        val personalizationSettings = (component.appComponent as AppComponentImpl).personalizationSettingsProvider.get()
        com.google.gson.internal.f_2.o(personalizationSettings)
        settings = personalizationSettings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log("OfferDetailActivity:: onCreate")

        // The layout must be set before the next line, because it is the first access to the lazy
        // binding.
        setContentView(R.layout.offer_detail_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.o(true)
        supportActionBar?.w(null)

        // The status bar colour is computed from midgray through ColorAlpha.withAlpha rather than
        // used as is.
        setStatusBarColor(ColorAlpha.withAlpha(ContextHelper.getColor(this, R.color.midgray), 100))
        pager.adapter = adapter
        pager.c.a.add(pageChangeCallback)
        // The first child of a ViewPager2 is its internal RecyclerView; turning off overscroll
        // removes the edge glow on the first and last page, and the safe call skips this if no
        // child exists.
        pager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        binding.offerDetailIndicator.b(pager, PagerIndicatorAttacher())

        // The listener is notified both for changes made by setFullscreen and for bars revealed by
        // the system.
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback keeps the pager from calling into the view model after the
        // activity is gone.
        pager.c.a.remove(pageChangeCallback)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), also when finish() comes from the home item or a handled
        // deeplink.
        transitions.ActivityExitTransition(this).run()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.offer_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Called again after each invalidateOptionsMenu in onUiState. For example, an onClick present
     * but Play services unavailable keeps the item hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_offer_next_store).isVisible =
            nextStoreAction.onClick != null && playServicesAvailable
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_offer_next_store -> {
                // The event is consumed even when onClick is null, which only happens while the
                // item is hidden.
                nextStoreAction.onClick?.invoke()
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Applies a state in a fixed order: toolbar, indicator, pager layout, menu, not-found
     * visibility and page position, and only then the deeplink or adapter handling, so a failed
     * deeplink can still switch to the not-found view.
     */
    override fun onUiState(state: OfferDetailUiState) {
        Logger.log("OfferDetailActivity : on UI state")
        val viewState = state.viewState

        // Title and subtitle are resolved against resources only when present; a null is passed on
        // unchanged.
        supportActionBar?.w(viewState.title?.let { DisplayTextResolver.resolve(it, resources) })
        supportActionBar?.u(viewState.subtitle?.let { DisplayTextResolver.resolve(it, resources) })

        binding.offerDetailIndicatorWrapper.visibility = if (viewState.showIndicator) View.VISIBLE else View.GONE

        // Falls back to color_primary when the state carries no brand colour id.
        val selectedDotColor = viewState.brandColorId?.let {
            val offerParentColor = BrandColor.resolve(this, it.toInt())
            offerParentColor.color
        } ?: ContextHelper.getColor(this, R.color.color_primary)

        binding.offerDetailIndicator.setSelectedDotColor(selectedDotColor)

        // Compared first so the same limit is not reapplied on every state.
        if (pager.offscreenPageLimit != viewState.offscreenPageLimit) {
            pager.offscreenPageLimit = viewState.offscreenPageLimit
        }

        // With peek on, equal side padding lets neighbouring pages show, and the page margin is
        // half of the value returned for 8 (integer division). With peek off, both padding and
        // transformer are reset.
        when (viewState.showPagePeek) {
            true -> {
                val peekPaddingWide = com.google.gson.internal.f_2.s(16)
                val padding = com.google.gson.internal.f_2.s(8)
                pager.setPadding(peekPaddingWide, 0, peekPaddingWide, 0)
                pager.setPageTransformer(MarginPageTransformer(padding / 2))
            }
            else -> {
                pager.setPadding(0, 0, 0, 0)
                pager.setPageTransformer(null)
            }
        }

        // Stored before invalidateOptionsMenu so onPrepareOptionsMenu reads the new action.
        nextStoreAction = viewState.nextStoreAction
        invalidateOptionsMenu()

        when {
            // Any state other than NotFound hides the not-found layout and shows the pager again,
            // undoing an earlier showNotFound.
            state == OfferDetailUiState.NotFound -> {
                showNotFound()
            }
            else -> {
                binding.offerNotFoundLayout.root.visibility = View.GONE
                pager.visibility = View.VISIBLE
            }
        }

        // The pager is only moved when its item differs from the state's page.
        if (pager.currentItem != state.viewState.currentPage) {
            pager.b(state.viewState.currentPage, false)
        }

        when (state) {
            is OfferDetailUiState.Deeplink -> {
                // openDeeplink returns false only when handling threw, so the activity finishes
                // whenever the link was dispatched, even to an external handler.
                if (openDeeplink(state.offerViewModelId, state.pageNumber, state.deeplinkUrl, state.campaignPartnerId))
                    finish()
                else
                    showNotFound()
            }
            is OfferDetailUiState.Loaded -> {
                when (state) {
                    is Loaded.OfferPages -> onPageSelected = state.onPageSelected
                    is Loaded.StorePages -> onPageSelected = state.onPageSelected
                    else -> Unit
                }
                // Created for every loaded state but only invoked when the adapter content is
                // rebuilt.
                val onAdapterUpdated = AdapterUpdateCallback(this, state)
                val previous = adapter.currentState
                // the pages are only rebuilt when the identity, the kind of content or the page count changes
                val changed = previous?.identity != state.identity || when (previous) {
                    is Loaded.Failed -> state !is Loaded.Failed
                    is Loaded.SingleOffer -> state !is Loaded.SingleOffer
                    is Loaded.Loading -> state !is Loaded.Loading
                    is Loaded.OfferPages ->
                        state !is Loaded.OfferPages || previous.offers.size != state.offers.size
                    is Loaded.PartnerOffer -> state !is Loaded.PartnerOffer
                    else -> previous !is Loaded.StorePages || state !is Loaded.StorePages ||
                        previous.pages.size != state.pages.size
                }
                if (changed) {
                    adapter.currentState = state
                    // Loading, failed, partner and single-offer states show one page; any other
                    // loaded subtype gets 0 pages.
                    adapter.pageCount = when (state) {
                        is Loaded.Loading, is Loaded.Failed -> 1
                        is Loaded.OfferPages -> state.offers.size
                        is Loaded.PartnerOffer -> 1
                        is Loaded.StorePages -> state.pages.size
                        is Loaded.SingleOffer -> 1
                        else -> 0
                    }
                    // Read from the state just assigned, so it follows the new identity.
                    adapter.hasIdentity = adapter.currentState?.identity != null
                    // The update callback runs before m() is called on the adapter.
                    onAdapterUpdated.invoke()
                    adapter.m()
                }
            }
            else -> Unit
        }
    }

    override fun onUiAction(action: OfferDetailUiAction) {
        when (action) {
            is OfferDetailUiAction.SetFullscreen -> setFullscreen(action.fullscreen)
            is OfferDetailUiAction.OpenOffer -> startActivity(offersNavigator.createIntent(this, action.offerIdentity, action.source, action.pageNumber))
            is OfferDetailUiAction.OpenDeeplink -> openDeeplink(action.offerViewModelId, action.pageNumber, action.deeplinkUrl, action.campaignPartnerId)
            is OfferDetailUiAction.RequestNotificationPermission -> if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher.launch(Unit, null)
            } else {
                postNotificationsLauncher.launch(Unit, null)
            }
            is OfferDetailUiAction.OpenExternal -> Links.openExternal(this, action.target)
        }
    }

    /**
     * A null argument toggles the mode, and a value equal to the current mode returns before any
     * change. Example: fullscreen false and setTo null gives true and enters fullscreen, while
     * setTo false when already false does nothing.
     */
    fun setFullscreen(setTo: Boolean?) {
        val currentValue = fullscreen
        fullscreen = setTo ?: !currentValue
        if (fullscreen == currentValue) {
            return
        }
        Logger.log("OfferDetailActivity: toggling fullscreen mode : $currentValue -> $fullscreen")
        // The branch tests the old value, so true here means leaving fullscreen.
        if (currentValue) {
            // on return from fullscreen
            @Suppress("DEPRECATION")
            window
                .decorView
                .systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    // The three layout flags are set in both branches, so content keeps laying out
                    // behind the bars and does not resize when they toggle.
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            supportActionBar?.y()
        } else {
            // on go to fullscreen
            @Suppress("DEPRECATION")
            window
                .decorView
                .systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                    // With IMMERSIVE and without the sticky variant, a swipe from the edge shows
                    // the bars and clears these flags, which the system UI visibility listener is
                    // notified of.
                    View.SYSTEM_UI_FLAG_IMMERSIVE

            supportActionBar?.f()
        }
    }

    /**
     * Tries the internal deeplink handler first. If that declines, partner links go through a
     * prompt, and anything else is opened directly. Any Throwable, including one from Uri.parse on
     * a null url, is logged and turned into false.
     */
    private fun openDeeplink(
        offerViewModelId: OfferReference,
        pageNumber: Int?,
        deeplinkUrl: String?,
        campaignPartnerId: String
    ): Boolean {
        Logger.log("OfferDetailActivity: opening deeplink $deeplinkUrl")
        try {
            val url = Uri.parse(deeplinkUrl)

            if (!InternalDeeplinks.handle(this, url)) {
                if (PartnerDeeplinks.canHandle(this, url)) {
                    PartnerDeeplinks.showPartnerPrompt(this, campaignPartnerId, offerViewModelId, url, ExternalUriOpener(this, url), pageNumber)
                } else {
                    // opened directly, without the partner prompt dialog
                    Links.openUri(this, url)
                }
            }

            return true
        } catch (t: Throwable) {
            Logger.error(t, "OfferDetailActivity: could not handle url: $deeplinkUrl")
            return false
        }
    }

    /**
     * Used for the NotFound state and for deeplink states whose link could not be handled.
     */
    fun showNotFound() {
        binding.offerNotFoundLayout.root.visibility = View.VISIBLE
        pager.visibility = View.GONE
    }

    companion object IntentFactory {
        fun createIntent(
            fromActivity: Context,
            offerIdentity: ResourcePath,
            source: OfferSource,
            pageNumber: Int
        ): Intent {
            // Activities started through start() always get a page number, because a null page
            // number becomes 0 before this is called.
            return Intent(
                fromActivity, OfferDetailActivity::class.java
            ).apply {
                putExtra("offer_identity", offerIdentity)
                putExtra("source", source)
                putExtra("intent_key_page_number", pageNumber)
            }
        }

        /**
         * Without a shared element the activity starts plainly; otherwise the transition bundle is
         * passed as start options.
         */
        fun start(
            fromActivity: FragmentActivity,
            offerIdentity: ResourcePath,
            source: OfferSource,
            sharedElement: View? = null,
            pageNumber: Int? = 0
        ) {
            val intent = createIntent(fromActivity, offerIdentity, source, pageNumber ?: 0)
            if (sharedElement == null) {
                fromActivity.startActivity(intent)
            } else {
                // The view is assigned before toBundle() so the bundle carries it.
                val transition = transitions.SharedElementTransition(fromActivity)
                transition.sharedElement = sharedElement
                val options = transition.toBundle()
                ContextHelper.Starter.startActivity(fromActivity, intent, options)
            }
        }
    }

    /**
     * Builds the binding by hand from ids and fails fast. It throws AssertionError if the content
     * frame is not a ViewGroup or holds no view, and NullPointerException naming the resource of
     * any missing view.
     */
    private class OfferDetailBindingProvider(
        private val activity: Activity
    ) : () -> OfferDetailActivityBinding {

        override fun invoke(): OfferDetailActivityBinding {
            // android.R.id.content is the frame that receives the layout from setContentView, so
            // child 0 is the inflated root.
            val contentFrame = ActivityViews.findViewById(activity, android.R.id.content) as? ViewGroup
                ?: throw AssertionError("not a ViewGroup")
            val contentView = contentFrame.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
            val indicator = ViewLookup.findChildViewById(
                R.id.offer_detail_indicator,
                contentView
            ) as ScrollingPagerIndicator? ?: throw missingView(contentView, R.id.offer_detail_indicator)
            val indicatorWrapper = ViewLookup.findChildViewById(
                R.id.offer_detail_indicator_wrapper,
                contentView
            ) as LinearLayout? ?: throw missingView(contentView, R.id.offer_detail_indicator_wrapper)
            val pager = ViewLookup.findChildViewById(
                R.id.offer_detail_pager,
                contentView
            ) as ViewPager2? ?: throw missingView(contentView, R.id.offer_detail_pager)
            val offerNotFoundLayout = ViewLookup.findChildViewById(
                R.id.offer_not_found_layout,
                contentView
            ) ?: throw missingView(contentView, R.id.offer_not_found_layout)
            // These four views are searched inside the not-found layout, not in the whole content
            // view.
            val imageA = ViewLookup.findChildViewById(
                R.id.offer_not_found_image_a,
                offerNotFoundLayout
            ) as AppCompatImageView? ?: throw missingView(offerNotFoundLayout, R.id.offer_not_found_image_a)
            val imageB = ViewLookup.findChildViewById(
                R.id.offer_not_found_image_b,
                offerNotFoundLayout
            ) as AppCompatImageView? ?: throw missingView(offerNotFoundLayout, R.id.offer_not_found_image_b)
            val container = ViewLookup.findChildViewById(
                R.id.offer_not_found_image_container,
                offerNotFoundLayout
            ) as LinearLayout? ?: throw missingView(offerNotFoundLayout, R.id.offer_not_found_image_container)
            val messageText = ViewLookup.findChildViewById(
                R.id.offer_not_found_text,
                offerNotFoundLayout
            ) as MaterialTextView? ?: throw missingView(offerNotFoundLayout, R.id.offer_not_found_text)
            val notFoundBinding = OfferNotFoundBinding(
                offerNotFoundLayout as LinearLayout,
                imageA,
                imageB,
                container,
                messageText
            )
            val toolbarContainer = ViewLookup.findChildViewById(
                R.id.offerdetail_toolbar_container, contentView
            ) as FrameLayout? ?: throw missingView(contentView, R.id.offerdetail_toolbar_container)
            val toolbar = ViewLookup.findChildViewById(
                R.id.toolbar,
                contentView
            ) as MaterialToolbar? ?: throw missingView(contentView, R.id.toolbar)
            return OfferDetailActivityBinding(
                indicator,
                indicatorWrapper,
                pager,
                notFoundBinding,
                toolbar
            )
        }

        /**
         * Returns the exception instead of throwing it, so each call site can use it after the
         * elvis operator.
         */
        private fun missingView(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }

    /**
     * Handed to ViewModelLazy so the store is read when the view model is first needed, not when
     * the activity object is constructed.
     */
    private class ViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }

    private class CreationExtrasProvider(
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
    }
}
