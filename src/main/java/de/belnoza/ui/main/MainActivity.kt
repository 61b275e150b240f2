/*
 * Runs the main screen: a non-swipeable ViewPager2 of loyalty card, offer, gift card and settings
 * pages, switched by a bottom navigation bar, with a Compose layer that gets the bottom bar's
 * screen bounds for its onboarding state. Dependencies come from the app component in inject(),
 * which onCreate needs because it reads accountService first. onCreate builds the layout and
 * navigation, and the first window-focus callback after it runs one-time start-up work. onResume
 * starts the region check, the unread-offer badge and the widget refresh, and onPause disposes
 * them. Longer-lived subscriptions collect in onCreateDisposable until onDestroy. Pages can be
 * picked by an intent extra or by install-referrer deep links, and ViewModel actions arrive
 * through onUiAction.
 */
package de.belnoza.ui.main

import app.abtest.AbOracle
import account.AccountService
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.registerForActivityResult
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.MviActivity
import app.notifications.CardRepository
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity
import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity
import de.belnoza.ui.main.MainPagerAdapter.MainPage
import de.belnoza.widgets.cardlist.ListWidgetBig
import de.belnoza.widgets.cardlist.ListWidgetSmall
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory
import app.providers.DeviceManager
import analytics.events.AppStartedEvent
import analytics.events.CardDeletedEvent2
import analytics.events.GiftCardStoreDisplayedEvent
import analytics.events.LongValueEvent
import events.MainScreenClosedEvent
import analytics.events.SettingsOpenedEvent
import di.factory.FeatureAvailabilityService
import app.factory.GiftCardProductRepository
import hms.PushService
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.rxSingle
import location.LocationService
import app.logging.Logger2
import migrate.MigrationService
import floodgate.Gate
import app.init.AnimatedPageTransformer
import app.init.DeepLinkDispatcher
import app.offers.locationnotification.OfferLocationNotificationService
import app.offers2.OfferService
import de.belnoza.common.monads.Optional
import app.pass.PassRepository
import dialogs.hasPermission
import app.card.content.PlacementType
import app.card.content.matches
import apptype.AppType
import app.cards.CardTypeRepository
import app.push.PushMessageSource
import app.rater.RatingStore
import app.di.NotificationScheduler
import referrer.ReferrerService
import app.region.RegionRepository
import ui.scroll.ScrollListener
import ui.scroll.ScrollListenerBinder
import ui.scroll.ScrollToTopTarget
import de.belnoza.services.shortcuts.ShortcutService
import app.snooze.SnoozeService
import app.state.AppStateManager
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import util.DisplayUtils.dp
import dagger.internal.Preconditions
import utils.launchActivity
import app.wear.WearConnector
import app.loyalty.LoyaltyCardService

/**
 * The activity is also the ScrollListener for page fragments that accept one, so their scroll
 * position drives the toolbar elevation in onScroll.
 */
@Keep
class MainActivity : MviActivity<MainWall, MainUiState, MainViewModel>(), ScrollListener {

    companion object {
        /**
         * Elevation in dp for scroll positions outside 0..4; onScroll converts it with dp().
         */
        private const val TOOLBAR_DEFAULT_ELEVATION = 4
        private const val LOG_TAG = "MainActivity"
        /**
         * The value stored under this key is a MainPage constant's name, and
         * setSelectedBottomNavigationTab turns it back into a page with valueOf.
         */
        private const val EXTRA_MAIN_SCREEN_PAGE = "main_screen_page"

        /**
         * Opens the main screen on its default page.
         */
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        /**
         * The when has no else branch, so a new DeepLinkCategory fails to compile until it is
         * mapped to a page. For example, OFFERS becomes an intent whose extra is "OFFERS".
         */
        fun createIntent(context: Context, page: DeepLinkCategory): Intent {
            val tab = when (page) {
                DeepLinkCategory.LOYALTY_CARDS -> MainPage.LOYALTY_CARDS
                DeepLinkCategory.OFFERS -> MainPage.OFFERS
                DeepLinkCategory.GIFT_CARDS -> MainPage.GIFT_CARDS
                DeepLinkCategory.SETTINGS -> MainPage.SETTINGS
            }
            return Intent(context, MainActivity::class.java).apply {
                // Only the enum name is stored, so renaming a MainPage constant makes older
                // intents throw in MainPage.valueOf.
                putExtra(EXTRA_MAIN_SCREEN_PAGE, tab.name)
            }
        }
    }

    /**
     * Set by the posted runnable in onWindowFocusChanged, so doAfterEachOnCreate runs only once
     * per instance, however often focus changes.
     */
    private var firedAfterCreate = false

    /**
     * Cleared on every onResume, so the next focus callback asks for one manual state refresh per
     * resume.
     */
    private var firedAfterResume = false

    /**
     * Holds the start-up, tracking and referrer-independent subscriptions. clear() in onDestroy
     * disposes all of them, including the still-pending delayed task.
     */
    private val onCreateDisposable = CompositeDisposable()

    /**
     * Starts as an empty Disposable so onPause can call dispose before any onResume has replaced
     * it.
     */
    private var atLeastOneRegionSelectedWatcherSubscription: Disposable = Disposable.empty()

    /**
     * Assigned in onResume and disposed in onPause. It is nullable because nothing is assigned
     * before the first resume.
     */
    private var unreadOffersDisposable: Disposable? = null

    private var widgetRefreshDisposable: Disposable? = null

    /**
     * Points at the card-list subscription currently inside onCreateDisposable, so
     * trackDisplayCardList can remove the old one before adding a new one.
     */
    private var cardListTrackingDisposable: Disposable? = null

    // Tells the ViewModel when the signup wall finished successfully.
    private val pelreVexResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any other result code, including a cancel, leaves the onboarding state unchanged.
            viewModel.onboardingVisible.value = true
        }
    }

    /**
     * Lazy fields build their service on the first get() call. The non-Lazy fields are resolved
     * right away in inject().
     */
    @Inject
    internal lateinit var analytics: Lazy<EventSink>

    @Inject
    internal lateinit var oracle: Lazy<AbOracle>

    @Inject
    internal lateinit var accountService: AccountService

    @Inject
    internal lateinit var cardService: Lazy<LoyaltyCardService>

    @Inject
    internal lateinit var offerService: Lazy<OfferService>

    @Inject
    internal lateinit var providerManager: Lazy<CardTypeRepository>

    @Inject
    internal lateinit var stateManager: Lazy<AppStateManager>

    @Inject
    internal lateinit var regionService: Lazy<RegionRepository>

    @Inject
    internal lateinit var wearConnector: Lazy<WearConnector>

    @Inject
    internal lateinit var modeService: Gate

    @Inject
    internal lateinit var passService: Lazy<PassRepository>

    @Inject
    internal lateinit var locationService: Lazy<LocationService>

    @Inject
    internal lateinit var notificationService: Lazy<CardRepository>

    @Inject
    internal lateinit var offerLocationNotificationService: Lazy<OfferLocationNotificationService>

    @Inject
    internal lateinit var deviceManager: DeviceManager

    @Inject
    internal lateinit var reActivationService: Lazy<NotificationScheduler>

    @Inject
    internal lateinit var referrerService: Lazy<ReferrerService>

    @Inject
    internal lateinit var shortcutService: Lazy<ShortcutService>

    @Inject
    internal lateinit var appLaunchCounter: Lazy<RatingStore>

    @Inject
    internal lateinit var pushService: PushMessageSource

    @Inject
    lateinit var hmsService: Lazy<PushService>

    @Inject
    lateinit var featureAvailabilityService: Lazy<FeatureAvailabilityService>

    @Inject
    lateinit var giftCardProductService: Lazy<GiftCardProductRepository>

    @Inject
    lateinit var snoozeService: Lazy<SnoozeService>

    @Inject
    internal lateinit var deepLinkDispatcherHelper: Lazy<DeepLinkDispatcher>

    @Inject
    internal lateinit var userMigrationService: MigrationService

    @Inject
    lateinit var viewModelFactory: MainViewModel.ViewModelFactory

    /**
     * Built on first access from the content view's first child, so it can only be read after
     * setContentView. Earlier access throws an AssertionError because the content root has no
     * child yet.
     */
    private val ui: MainLayout by lazy {

        val root = findViewById<View>(android.R.id.content) as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val contentView =
            root.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Each required view is looked up by ID, and a missing one fails at once with its resource
        // name in a NullPointerException.
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(contentView, R.id.bottom_navigation)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.bottom_navigation))
        val compose = ViewBindings.findChildViewById<ComposeView>(contentView, R.id.compose_view)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.compose_view))
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(contentView, R.id.activity_main_toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.activity_main_toolbar))
        val pager = ViewBindings.findChildViewById<ViewPager2>(contentView, R.id.activity_main_view_pager)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.activity_main_view_pager))
        MainLayout(
            bottomNavigation = bottomNavigation,
            compose = compose,
            toolbar = toolbar,
            pager = pager
        )
    }

    /**
     * Gift card availability is read once, when the adapter is first built, so the page set stays
     * fixed for this instance. Code therefore asks getPagePosition for positions instead of using
     * fixed indices.
     */
    private val pagerAdapter: MainPagerAdapter by lazy {
        MainPagerAdapter(this, featureAvailabilityService.get().isGiftCardStoreAvailable)
    }

    /**
     * Created on first access through MainViewModelFactory bound to this activity.
     */
    override val viewModel: MainViewModel by viewModels {
        MainViewModelFactory(this)
    }

    /**
     * Called from onResume. It clears the card notifications only while the offers page is the
     * visible pager item.
     */
    private fun cancelAllNotificationsForOffers() {
        if (ui.pager.currentItem == pagerAdapter.getPagePosition(MainPage.OFFERS)) {
            notificationService.get().clear()
        }
    }

    /**
     * Registered during field initialisation, as the Activity Result API requires registration
     * before the activity starts. The permission is fixed here, so callers launch with Unit.
     */
    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), Manifest.permission.POST_NOTIFICATIONS) { isPermissionGranted ->
            onNotificationPermissionRequestResult(isPermissionGranted)
        }

    private fun checkAndRequestNotificationPermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices return
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        if (!hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            Logger2.info("MainActivity::checkAndRequestPermissions -> can request post notification permission")
            notificationPermissionRequest.launch(Unit)
        }
    }

    /**
     * Start-up work run once per instance from the first focus callback. It handles the install
     * referrer, sends the start event and re-applies the requested tab, assigns A/B groups,
     * schedules delayed background refreshes, subscribes the logging-only feeds into
     * onCreateDisposable, and asks for notification permission last.
     */
    @Deprecated("Deprecated")
    private fun doAfterEachOnCreate() {
        Logger2.info("${LOG_TAG}: after create")
        handleInstallReferrerDeepLink()
        // nothing to do when no intent passed
        intent?.let {
            analytics.get().dispatch(AppStartedEvent(AppType.PHONE_APP))
            setSelectedBottomNavigationTab()
        }

        // Runs synchronously on the main thread before the background work below is scheduled.
        oracle.get().assignGroups()

        // A one-second timer on the io scheduler keeps these four calls off the main thread and
        // runs them in order. Because the timer sits in onCreateDisposable, destroying the
        // activity within that second cancels all four calls.
        Single.just(Any())
            .delay(1000L, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                locationService.get().scheduleWifiRefresh()
                offerLocationNotificationService.get().clearAllCoolDowns()
                stateManager.get().requestSoftRefresh()
                reActivationService.get().scheduleReactivationNotification()
            }, {
                Logger2.warning(it, "$LOG_TAG: async loading task error")
            })
            .also { onCreateDisposable.add(it) }

        // The location state stream is only logged here. It stays subscribed until onDestroy
        // clears the composite.
        onCreateDisposable.add(
            locationService.get().getLocationStateChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    Logger2.info("${LOG_TAG}: WifiLocation refresh successful: $it")
                }, {
                    Logger2.error(it, "$LOG_TAG: WifiLocation refresh failed")
                })
        )

        wearConnector.get()
            .state
            .subscribeOn(Schedulers.io())
            .subscribe({
                Logger2.info("$LOG_TAG: updated the items on the wear. success: $it")
            }, {
                Logger2.error(it, "$LOG_TAG: update of cards on the wear failed")
            })
            .also { onCreateDisposable.add(it) }

        // The feed emits a boolean. true is only logged, and false is also recorded in Crashlytics
        // as a non-fatal exception.
        onCreateDisposable.add(shortcutService.get().setupShortcutPublishingFeed()
            .subscribeOn(Schedulers.io())
            .subscribe({
                Logger2.info("$LOG_TAG: shortcut sync was successful: $it")
                if (!it) {
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Card sync failed"))
                }
            }, {
                Logger2.warning(it)
            })
        )

        onCreateDisposable.add(deviceManager.getDeviceDataStream()
            .subscribeOn(Schedulers.io())
            .subscribe({
                Logger2.info("$LOG_TAG: DeviceData updated")
            }, {
                Logger2.warning(it)
            })
        )

        // Whatever updatePushTopicSubscriptions().subscribe returns is wrapped in an RxJava 3
        // Disposable through its dispose method, so the composite can dispose it along with the
        // rest.
        onCreateDisposable.add(
            pushService.updatePushTopicSubscriptions().subscribe(
                { Logger2.info("$LOG_TAG: push topic subscriptions up to date : $it") },
                { Logger2.error(it, "$LOG_TAG: push topic subscription update failed") }
            ).let { Disposable.fromAction(it::dispose) }
        )

        // The token is wrapped in Optional so a missing token can travel through the Single.
        onCreateDisposable.add(
            rxSingle { Optional.of(hmsService.get().getToken()) }
                .subscribe(
                    { hmsToken -> Logger2.info("$LOG_TAG: hms push token \'${hmsToken.value}\'") },
                    { Logger2.error(it, "$LOG_TAG: error fetching hms push token ${it.message}") }
                )
        )

        checkAndRequestNotificationPermissions()
    }

    /**
     * Any menu ID outside the four bottom bar items throws an AssertionError. A new bar item
     * therefore needs a branch here and in setPageTitle.
     */
    private fun getMainPage(menuItemId: Int): MainPage {
        return when (menuItemId) {
            R.id.menu_bottom_bar_loyalty_card -> MainPage.LOYALTY_CARDS
            R.id.menu_bottom_bar_offers -> MainPage.OFFERS
            R.id.menu_bottom_bar_gift_card_store -> MainPage.GIFT_CARDS
            R.id.menu_bottom_bar_settings -> MainPage.SETTINGS
            else -> throw AssertionError("Unknown menu item selected with $menuItemId")
        }
    }

    /**
     * Goes through the adapter, so positions stay right whether or not the gift card page exists.
     */
    private fun getPagePosition(menuItemId: Int): Int {
        val page = getMainPage(menuItemId)
        return pagerAdapter.getPagePosition(page)
    }

    @SuppressLint("BinaryOperationInTimber")
    private fun handleInstallReferrerDeepLink() {
        lifecycleScope.launch(Dispatchers.Default) {
            val referrer = referrerService.get().popOneTimeReferrer() ?: return@launch
            Logger2.info("$LOG_TAG: handling install referrer >$referrer<")

            try {
                val referrerAsUri = Uri.parse(Uri.decode(referrer.fullReferrer))

                if (referrerAsUri.authority == null) {
                    Logger2.warning("$LOG_TAG: install referrerAsUri has no authority. Deeplink handler will not be able to handle uri=$referrerAsUri")
                    return@launch
                }

                val supportedDeepLinkResults = deepLinkDispatcherHelper.get().dispatch(referrerAsUri)
                    ?.actions

                if (supportedDeepLinkResults == null) {
                    Logger2.warning("${LOG_TAG} No supported intents found")
                    return@launch
                }

                val taskStackBuilder = TaskStackBuilder.create(this@MainActivity)
                supportedDeepLinkResults
                    .mapNotNull {
                        // OpenCategory goes back through createIntent so the page extra is set.
                        // StartActivity keeps its own intent, and any other action type is
                        // dropped.
                        when (it) {
                            is DeepLinkAction.OpenCategory -> createIntent(this@MainActivity, it.category)
                            is DeepLinkAction.StartActivity -> it.intent
                            else -> null
                        }
                    }
                    .forEach(taskStackBuilder::addNextIntent)

                startActivities(taskStackBuilder.intents) // Setup backstack
                overridePendingTransition(0, 0) // Disables the transition animation
                finish()
            } catch (exception: Exception) {
                Logger2.instance.error(exception, "$LOG_TAG: Problem while handling referrer: $referrer")
            }
        }
    }

    /**
     * Both outcomes are only logged. A denial changes nothing else on this screen.
     */
    private fun onNotificationPermissionRequestResult(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            Logger2.info("${LOG_TAG}: Post Notification permission granted")
            return
        } else {
            Logger2.info("${LOG_TAG}: Post Notification permission denied")
            return
        }
    }

    /**
     * Fragments that do not implement ScrollListenerBinder are skipped without error. Called on
     * fragment attach and again in onResume for the current page.
     */
    private fun registerScrollBehaviorListener(fragment: Fragment) {
        val scrollBehaviorReporter = fragment as? ScrollListenerBinder
        Logger2.info("MainActivity::registerScrollBehaviorListener scrollBehaviorReporter=${scrollBehaviorReporter} fragment=${fragment}")
        scrollBehaviorReporter?.setOnScrollListener(this)
    }

    private fun setPageTitle(menuItemId: Int) {
        val titleResId = when (getMainPage(menuItemId)) {
            MainPage.LOYALTY_CARDS -> R.string.widget_cardlist_label
            MainPage.OFFERS -> R.string.offer_list_title
            MainPage.GIFT_CARDS -> R.string.gift_card_list_title
            MainPage.SETTINGS -> R.string.settings_title
        }
        // Does nothing if no support action bar is set yet, so it has to run after
        // setSupportActionBar in onCreate.
        supportActionBar?.setTitle(titleResId)
    }

    /**
     * Returns without change when the extra is missing. A name that is not a MainPage constant
     * makes valueOf throw IllegalArgumentException. Setting selectedItemId acts like a tap, so the
     * item-selected listener from setupBottomNavigationBar has to be registered first, as onCreate
     * does.
     */
    private fun setSelectedBottomNavigationTab() {
        val pageString = intent.getStringExtra(EXTRA_MAIN_SCREEN_PAGE) ?: return
        val page = MainPage.valueOf(pageString)
        Logger2.info("tab received ->   $page")

        when (page) {
            MainPage.LOYALTY_CARDS -> showPrideRelTab()
            MainPage.OFFERS -> showOffersTab()
            MainPage.GIFT_CARDS -> showGiftCardsTab()
            MainPage.SETTINGS -> showSettingsTab()
        }
        setPageTitle(ui.bottomNavigation.selectedItemId)
    }

    private fun setupBottomNavigationBar() {
        // ViewPager2's fragment adapter tags page fragments "f" plus the item ID, which is how the
        // current page's fragment is found. It scrolls to the top only when that fragment is at
        // least STARTED and implements ScrollToTopTarget; otherwise the tap is just logged.
        ui.bottomNavigation.setOnItemReselectedListener { menuItem ->
            val pos = getPagePosition(menuItem.itemId)
            val fragment = pagerAdapter.activity.supportFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(pos))

            if (fragment != null && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                (fragment as? ScrollToTopTarget)?.scrollToTop()
            } else {
                Logger2.info("$LOG_TAG: not ready to scroll up (fragment: $fragment and state: ${fragment?.lifecycle?.currentState})")
            }
        }
        // Tracking and the title change happen only when the position actually changes, and the
        // pager jumps without smooth scrolling. Returning true marks the item as selected.
        ui.bottomNavigation.setOnItemSelectedListener { menuItem ->
            val pos = getPagePosition(menuItem.itemId)
            if (ui.pager.currentItem != pos) {
                trackDisplayEvent(pos)
                setPageTitle(menuItem.itemId)
            }
            ui.pager.setCurrentItem(pos, false)
            true
        }
        // Hidden under the same availability flag the adapter used, so the bar and the pages stay
        // in step.
        ui.bottomNavigation.menu.findItem(R.id.menu_bottom_bar_gift_card_store)
            .isVisible = featureAvailabilityService.get().isGiftCardStoreAvailable
        ui.bottomNavigation.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED

        // The listener is never removed, so every layout pass sends new bounds to the ViewModel.
        // The Y value is made relative to the top of the visible window frame. For example, a menu
        // view at screen y 2200 with a frame top of 63 gives topLeftY 2137.
        ui.bottomNavigation.viewTreeObserver.addOnGlobalLayoutListener {
            // The bar's first child is the menu view whose bounds are measured.
            val menuView = ui.bottomNavigation[0]
            val menuViewLocation = IntArray(2)
            menuView.getLocationOnScreen(menuViewLocation)
            viewModel.setBoundingBox(
                MainUiState.OnboardingState.Page.BoundingBox(
                    width = menuView.width,
                    height = menuView.height,
                    topLeftX = menuViewLocation[0],
                    topLeftY = menuViewLocation[1] - Rect().let {
                        window.decorView.getWindowVisibleDisplayFrame(it)
                        it.top
                    }
                )
            )
        }
    }

    private fun setupComposeView() {
        ui.compose.run {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MainContent(
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    private fun setupViewPagerAdapter() {
        ui.pager.adapter = pagerAdapter
        // Swiping is turned off, so only the bottom bar and the show*Tab methods change pages.
        ui.pager.isUserInputEnabled = false
        ui.pager.setPageTransformer(AnimatedPageTransformer())

        // Each fragment the activity's manager attaches gets the scroll listener, which covers
        // pages the pager creates later.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            Logger2.info("MainActivity::onAttachFragment fragment=${fragment}")
            registerScrollBehaviorListener(fragment)
        }
    }

    /**
     * A positive count shows or updates a styled badge, and zero or less removes it. For example,
     * 3 shows "3" and 0 clears the badge.
     */
    private fun showBadge(menuItemId: Int, count: Int) {
        if (count > 0) {
            with(ui.bottomNavigation.getOrCreateBadge(menuItemId)) {
                backgroundColor = ContextCompat.getColor(this@MainActivity, R.color.badge_background)
                badgeTextColor = ContextCompat.getColor(this@MainActivity, R.color.badge_text)
                number = count
                verticalOffset = dp(4)
            }
        } else {
            ui.bottomNavigation.removeBadge(menuItemId)
        }
    }

    /**
     * Each show*Tab method sets the bar selection and then moves the pager to that page's adapter
     * position, without smooth scrolling.
     */
    private fun showGiftCardsTab() {
        ui.bottomNavigation.selectedItemId = R.id.menu_bottom_bar_gift_card_store
        ui.pager.setCurrentItem(pagerAdapter.getPagePosition(MainPage.GIFT_CARDS), false)
    }

    /**
     * Used by onBackPressed and for the LOYALTY_CARDS extra.
     */
    private fun showPrideRelTab() {
        ui.bottomNavigation.selectedItemId = R.id.menu_bottom_bar_loyalty_card
        ui.pager.setCurrentItem(pagerAdapter.getPagePosition(MainPage.LOYALTY_CARDS), false)
    }

    private fun showOffersTab() {
        ui.bottomNavigation.selectedItemId = R.id.menu_bottom_bar_offers
        ui.pager.setCurrentItem(pagerAdapter.getPagePosition(MainPage.OFFERS), false)
    }

    private fun showSettingsTab() {
        ui.bottomNavigation.selectedItemId = R.id.menu_bottom_bar_settings
        ui.pager.setCurrentItem(pagerAdapter.getPagePosition(MainPage.SETTINGS), false)
    }

    private fun trackDisplayCardList() {
        // Every time the card list is displayed, this replaces the previous snooze subscription.
        // The current one lasts until onDestroy.
        cardListTrackingDisposable?.let { onCreateDisposable.remove(it) }
        // CompositeDisposable.remove also disposes the removed subscription, so only one of these
        // feeds runs at a time. Each emission sends a LongValueEvent with the value or null.
        onCreateDisposable.add(snoozeService.get().getFeaturedOfferLastDismissedTime().asFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                analytics.get().dispatch(LongValueEvent(it.getOrNull()))
            }, {
                Logger2.warning(it, "$LOG_TAG: waiting list")
            }).also { cardListTrackingDisposable = it }
        )
    }

    /**
     * Positions are compared against the adapter, so a position that matches no page sends no
     * event. Called when a selection changes the page and on every onResume.
     */
    private fun trackDisplayEvent(position: Int) {
        if (position == pagerAdapter.getPagePosition(MainPage.OFFERS)) {
            trackDisplayOfferList()
        } else if (position == pagerAdapter.getPagePosition(MainPage.LOYALTY_CARDS)) {
            trackDisplayCardList()
        } else if (position == pagerAdapter.getPagePosition(MainPage.SETTINGS)) {
            trackDisplaySettings()
        } else if (position == pagerAdapter.getPagePosition(MainPage.GIFT_CARDS)) {
            trackDisplayGiftCardStore()
        }
    }

    /**
     * Only the first list emitted is used. Every product counts toward the size, but only products
     * with analytics data add a product ID. For example, three products with one lacking analytics
     * give size 3 and two IDs.
     */
    private fun trackDisplayGiftCardStore() {
        onCreateDisposable.add(
            giftCardProductService.get().observeProductsInRegion()
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        val storesSize = it.size
                        val productIds = mutableListOf<String>()

                        it.forEach {
                            it.data
                                .analytics
                                ?.productId
                                ?.let {
                                    productIds.add(it)
                                }

                        }
                        analytics.get().dispatch(GiftCardStoreDisplayedEvent(storesSize, productIds))
                    },
                    {
                        Logger2.error("$LOG_TAG: reporting gift card store displayed feed error")
                    }
                )
        )
    }

    private fun trackDisplayOfferList() {
        analytics.get().dispatch(CardDeletedEvent2())
    }

    private fun trackDisplaySettings() {
        analytics.get().dispatch(SettingsOpenedEvent())
    }

    /**
     * Only logs before and after the base context is attached, without changing it.
     */
    override fun attachBaseContext(newBase: Context) {
        Logger2.warning("${LOG_TAG}: attachBaseContext")
        super.attachBaseContext(newBase)
        Logger2.warning("${LOG_TAG}: attachBaseContext done")
    }

    /**
     * Reads the global component and casts it to AppComponentImpl, so any other implementation
     * fails with ClassCastException. DoubleCheck.lazy builds each service on first get() and
     * caches it. Core component services are fetched at once, and checkNotNullFromProvides throws
     * if a provider returns null.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        cardService = DoubleCheck.lazy(component.cardRepositoryProvider)
        offerService = DoubleCheck.lazy(component.offerServiceProvider)
        providerManager = DoubleCheck.lazy(component.cardTypeRepositoryProvider)
        stateManager = DoubleCheck.lazy(component.appStateManagerProvider)
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
        oracle = DoubleCheck.lazy(component.abOracleProvider)
        regionService = DoubleCheck.lazy(component.regionRepositoryProvider)
        wearConnector = DoubleCheck.lazy(component.wearConnectorProvider)
        val coreComponent = component.coreComponent
        val featureModeService = coreComponent.featureModeServiceProvider.get()
        Preconditions.checkNotNullFromProvides(featureModeService)
        modeService = featureModeService
        passService = DoubleCheck.lazy(component.passRepositoryProvider)
        locationService = DoubleCheck.lazy(component.locationServiceProvider)
        notificationService = DoubleCheck.lazy(component.notificationServiceProvider)
        offerLocationNotificationService = DoubleCheck.lazy(component.offerLocationNotificationServiceProvider)
        reActivationService = DoubleCheck.lazy(component.migrationCheckServiceProvider)
        referrerService = DoubleCheck.lazy(component.referrerServiceProvider)
        shortcutService = DoubleCheck.lazy(component.shortcutServiceProvider)
        appLaunchCounter = DoubleCheck.lazy(component.ratingStoreProvider)
        val pushMessageSource = coreComponent.pushMessageSourceProvider.get()
        Preconditions.checkNotNullFromProvides(pushMessageSource)
        pushService = pushMessageSource
        val deviceManagerInstance = coreComponent.deviceManagerProvider.get()
        Preconditions.checkNotNullFromProvides(deviceManagerInstance)
        deviceManager = deviceManagerInstance
        val accountServiceInstance = coreComponent.accountService()
        Preconditions.checkNotNullFromProvides(accountServiceInstance)
        accountService = accountServiceInstance
        featureAvailabilityService = DoubleCheck.lazy(component.featureAvailabilityServiceProvider)
        giftCardProductService = DoubleCheck.lazy(component.giftCardProductRepositoryProvider)
        hmsService = DoubleCheck.lazy(component.pushServiceProvider)
        snoozeService = DoubleCheck.lazy(component.snoozeServiceProvider)
        deepLinkDispatcherHelper = DoubleCheck.lazy(component.deepLinkDispatcherProvider)
        val migrationService = coreComponent.migrationServiceProvider.get()
        Preconditions.checkNotNullFromProvides(migrationService)
        userMigrationService = migrationService
        viewModelFactory = component.mainViewModelFactoryProvider.get()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (ui.bottomNavigation.selectedItemId == R.id.menu_bottom_bar_loyalty_card) {
            finish()
        } else {
            showPrideRelTab()
        }
    }

    /**
     * Without an account it finishes, opens InitActivity and returns before setContentView, so ui
     * is never touched. The order after that matters: the layout comes before ui, the action bar
     * before setPageTitle, and the pager adapter and bar listeners before the tab from the intent
     * is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info("$LOG_TAG: onCreate")
        super.onCreate(savedInstanceState)

        if (accountService.getAccount() == null) {
            Logger2.error(IllegalStateException("MainActivity started and no Account"), "$LOG_TAG: Account not initialized! Restarting ...")
            finish()
            launchActivity(this, InitActivity::class)
            return
        }

        firedAfterCreate = false

        setContentView(R.layout.activity_main)
        setSupportActionBar(ui.toolbar)
        // Increases the stored launch count on every onCreate, not on every resume.
        Logger2.warning("${LOG_TAG}: app start count: ${appLaunchCounter.get().incrementLaunchCount()}")
        // Opened before any page setup in this method.
        modeService.open()
        setupViewPagerAdapter()
        setupBottomNavigationBar()
        setSelectedBottomNavigationTab()
        setPageTitle(ui.bottomNavigation.selectedItemId)
        setupComposeView()
        Logger2.info("$LOG_TAG: onCreate finished")
    }

    override fun onDestroy() {
        Logger2.info("$LOG_TAG: onDestroy")
        // The closing event is sent before the subscriptions are cleared and before
        // super.onDestroy.
        analytics.get().dispatch(MainScreenClosedEvent())
        onCreateDisposable.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Logger2.info("$LOG_TAG: onPause")
        // These three subscriptions are created again on the next onResume, so paused screens do
        // not react to region, offer or card changes.
        atLeastOneRegionSelectedWatcherSubscription.dispose()
        unreadOffersDisposable?.dispose()
        widgetRefreshDisposable?.dispose()
    }

    override fun onResume() {
        // Cleared before super.onResume so the next focus callback sends one manual refresh for
        // this resume.
        firedAfterResume = false
        super.onResume()
        trackDisplayEvent(ui.pager.currentItem)
        cancelAllNotificationsForOffers()
        // Each emission with no enabled regions opens region settings again, on the main thread,
        // until a region is enabled or the activity pauses.
        atLeastOneRegionSelectedWatcherSubscription = regionService.get().observeState()
            .map { it.enabledRegions.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it) {
                    startActivity(Intent(this, SettingsRegionActivity::class.java))
                }
            }, {
                Logger2.warning(it)
            })

        // The badge counts offers that match at least one known placement and are not active. For
        // example, A matches and is inactive, B matches and is active, and C matches nothing, so
        // the badge shows 1.
        unreadOffersDisposable = offerService.get().getAll()
            .map { offers ->
                // Counts the unread offers that match any known placement
                val placements = PlacementType.all
                offers
                    .filter { offer ->
                        placements.any { placement ->
                            offer.placements.any { placement.matches(it) }
                        }
                    }
                    .count { !it.isActive }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showBadge(R.id.menu_bottom_bar_offers, it)
            }, {
                Logger2.error(it, "$LOG_TAG: unread offer count feed had error")
            })

        // The 100 ms debounce merges bursts of card changes into one widget update, and
        // onBackpressureLatest drops intermediate lists. Each list then asks needsMigration. true
        // replaces both widget types with the initializing layout, and false only tells their list
        // views that the data changed.
        widgetRefreshDisposable = cardService.get().observeCards()
            .debounce(100L, TimeUnit.MILLISECONDS, Schedulers.io())
            .onBackpressureLatest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { loyaltyCardList ->
                Logger2.info("$LOG_TAG: widget refresh subscription onNext: ${loyaltyCardList.size}")
                rxSingle { userMigrationService.needsMigration() }
            }.subscribe({ showInitializing ->
                val context = applicationContext
                val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
                val listBig = ComponentName(context.applicationContext, ListWidgetBig::class.java)
                val listSmall = ComponentName(context.applicationContext, ListWidgetSmall::class.java)
                val bigIds = appWidgetManager.getAppWidgetIds(listBig)
                val smallIds = appWidgetManager.getAppWidgetIds(listSmall)
                if (showInitializing) {
                    // Joins both ID arrays so one updateAppWidget call covers small and big
                    // widgets.
                    val ids = smallIds + bigIds
                    appWidgetManager.updateAppWidget(ids, RemoteViews(context.packageName, R.layout.widget_initalizing))
                } else {
                    appWidgetManager.notifyAppWidgetViewDataChanged(bigIds, R.id.widget_listview)
                    appWidgetManager.notifyAppWidgetViewDataChanged(smallIds, R.id.widget_listview)
                }
            }, {
                Logger2.error(it, "$LOG_TAG: widget refresh subscription error")
            })

        // The attach listener only sees fragments attached later, so the fragment already on
        // screen is registered again here.
        val pagerAdapter = this.pagerAdapter
        val pos = ui.pager.currentItem
        val fragment = pagerAdapter.activity.supportFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(pos))

        if (fragment != null) {
            registerScrollBehaviorListener(fragment)
        }

        Logger2.info("$LOG_TAG: onResume done")
    }

    /**
     * Elevation follows the scroll position in dp from 0 to 4. Any other value, larger or
     * negative, uses the default. For example, 2 gives 2dp and 10 gives 4dp.
     */
    override fun onScroll(position: Int) {
        Logger2.debug("MainActivity::onScroll position=$position")
        ui.toolbar.elevation = if (position in 0..4) {
            dp(position)
        } else {
            dp(TOOLBAR_DEFAULT_ELEVATION)
        }.toFloat()
    }

    override fun onUiState(state: MainUiState) {
    }

    /**
     * The work is posted to the main looper, so it runs after the current focus dispatch. The
     * first post after onCreate runs the one-time start-up work, and the first after each onResume
     * asks for a manual refresh. Losing and regaining focus without a pause does neither.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Logger2.info("$LOG_TAG: onWindowFocusChanged($hasFocus): starting looper")
        Handler(Looper.getMainLooper()).post {
            if (!firedAfterCreate) {
                firedAfterCreate = true
                doAfterEachOnCreate()
            }
            if (!firedAfterResume) {
                firedAfterResume = true
                Logger2.warning("$LOG_TAG: soft app state refresh")
                stateManager.get().requestManualRefresh()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu()

        // Requests a new layout of the whole window after the options menu is invalidated.
        window.decorView.requestLayout()
    }

    override fun onUiAction(action: MainWall) {
        // ShowRenviZa starts its screen without waiting for a result. ShowPelreVex goes through
        // pelreVexResultLauncher, whose OK result turns on onboarding.
        when (action) {
            is MainWall.ShowRenviZa -> {
                startActivity(RenviZaActivity.IntentFactory.createIntent(this, action.displaySource))
            }
            is MainWall.ShowPelreVex -> {
                pelreVexResultLauncher.launch(PelreVexActivity.IntentFactory.createIntent(this, action.displaySource))
            }
        }
    }
}
