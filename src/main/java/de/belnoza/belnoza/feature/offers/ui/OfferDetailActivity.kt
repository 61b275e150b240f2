/*
 * Shows an offer as a swipeable detail screen, driven by a view model in an MVI loop. onUiState
 * draws each OfferDetailState into the toolbar, indicator, pager and empty view, and onUiAction
 * carries out one-off actions: toggling fullscreen, opening the store finder, or opening a link.
 * One lazily created pager adapter is updated in place. Page selections flow back to the view
 * model through a callback that is registered in onCreate and removed in onDestroy. The options
 * menu reads the menuAction field that each state replaces, so the menu is invalidated after every
 * state.
 */
package de.belnoza.belnoza.feature.offers.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.app.ActivityCompat
import app.injection.AppComponent
import app.notifications.CardRepository
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.ui.helpers.resolve
import app.ui.util.openUrl
import databinding.ActivityOfferDetailBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem
import de.belnoza.syncclient.path.ResourcePath
import app.offers.detail.OfferDetailMenuState
import detail.SystemUiVisibilityListener
import de.belnoza.belnoza.feature.offers.ui.common.browser.hasCustomTabsBrowser
import de.belnoza.belnoza.feature.offers.ui.common.browser.openCustomTab
import javax.inject.Inject
import offer.browser.openInBrowser
import logging.Logger
import app.base.MviActivity
import app.deeplink3.ExternalIntentFactory
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import offer.open.OfferOpenSource
import app.transition.SharedElementBuilder
import app.transition.TransitionSetupHelper
import display.dp

class OfferDetailActivity : MviActivity<OfferDetailAction, OfferDetailState, OfferDetailViewModel>() {

    override val viewModel by viewModels<OfferDetailViewModel> { OfferDetailViewModelFactory(this) }

    /**
     * The binding wraps the first child of the content view rather than inflating its own layout.
     * It must not be read before setContentView in onCreate, because until then the content view
     * has no child and the AssertionError is thrown.
     */
    private val binding: ActivityOfferDetailBinding by lazy {
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content) as? ViewGroup
                ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        ActivityOfferDetailBinding.bind(root)
    }

    private val pager by lazy { binding.offerDetailPager }

    /**
     * Evaluated on first use and cached for the activity's lifetime, so a later change in Play
     * services availability is not seen while the screen is open.
     */
    private val isSystemPlayServicesAvailable by lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    @Inject
    lateinit var viewModelFactory: OfferDetailViewModel.Factory

    @Inject
    lateinit var offersNavigator: ExternalIntentFactory

    @Inject
    lateinit var dependencyGraph: CardRepository

    /**
     * Starts with a null click handler, so the "more" menu item stays hidden until a state
     * supplies one.
     */
    private var menuAction = OfferDetailMenuState(null)
    private var fullscreen = false
    /**
     * Only leaflet and carousel states assign this listener; any other state leaves the previous
     * value in place.
     */
    private var pageListener: ((page: Int) -> Unit)? = null

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.d("OfferDetailActivity:: onCreate")

        setContentView(R.layout.activity_offers_detail)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(null)
        // An alpha of 100 out of 255 makes the default colour about 39% opaque behind the status
        // bar.
        setStatusBarColor(ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.activity_color_default),
                100))
        // Reading adapterLazy.value creates the adapter here; onUiState later reuses this same
        // instance.
        pager.adapter = adapterLazy.value

        // Registered here and unregistered in onDestroy, so the pager's callback never outlives
        // the activity.
        pager.registerOnPageChangeCallback(pageChangeCallback)

        // disable the overscroll effect of the pager's inner list
        pager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER

        binding.indicator.attachToPager(pager, ViewPager2Attacher())

        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.providers_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item is shown only when both conditions hold. For example, a click handler combined
        // with missing Play services still hides it.
        menu.findItem(R.id.action_more).isVisible =
                menuAction.nextStoreMenuItemClicked != null && isSystemPlayServicesAvailable
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_more -> {
                // Reports the click as handled even when no handler is set.
                menuAction.nextStoreMenuItemClicked?.invoke()
                true
            }
            android.R.id.home -> {
                // Goes through the overridden finish below, so the return animation runs here too.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onUiState(state: OfferDetailState) {
        state.also { s ->
            Logger.d("OfferDetailActivity : on UI state")

            val commonState = s.commonState
            supportActionBar?.setTitle(commonState.title?.resolve(resources))
            supportActionBar?.setSubtitle(commonState.subtitle?.resolve(resources))

            binding.offerDetailIndicatorWrapper.visibility =
                    if (commonState.indicatorVisible) View.VISIBLE else View.GONE

            // Assigned only when the value differs, so repeated states with the same limit leave
            // the pager untouched.
            if (pager.offscreenPageLimit != commonState.offscreenPageLimit) {
                pager.offscreenPageLimit = commonState.offscreenPageLimit
            }

            if (commonState.peekingEnabled) {
                // Peeking adds 16dp of side padding so the neighbouring pages show. The
                // transformer gets half of the 8dp margin, giving a 4dp gap between pages.
                val padding = 16.dp
                val margin = 8.dp

                pager.setPadding(padding, 0, padding, 0)
                pager.setPageTransformer(MarginPageTransformer(margin / 2))
            } else {
                pager.setPadding(0, 0, 0, 0)
                pager.setPageTransformer(null)
            }

            menuAction = commonState.menuState
            // The menu is invalidated after the field is replaced, so onPrepareOptionsMenu reads
            // the new state.
            invalidateOptionsMenu()

            if (s == OfferDetailState.EmptyOfferDetailState.EMPTY) {
                binding.emptyState.root.visibility = View.VISIBLE
                pager.visibility = View.GONE
            } else {
                binding.emptyState.root.visibility = View.GONE
                pager.visibility = View.VISIBLE
            }

            // Jumps to the page without smooth scrolling, and only when it differs from the page
            // already shown.
            if (pager.currentItem != commonState.currentPageIndex) {
                pager.setCurrentItem(commonState.currentPageIndex, false)
            }

            // A deep-link state closes the screen if the link opens, and shows the empty view if
            // it does not. Either way, return@also skips all page rendering below.
            if (s is OfferDetailState.OpenDeepLink) {
                val dl = s.deepLinkUrl
                val session = s.session
                val coupon = s.couponCode
                if (openDeepLink(session, s.primaryColor, dl, coupon)) {
                    finish()
                } else {
                    binding.emptyState.root.visibility = View.VISIBLE
                    pager.visibility = View.GONE
                }
                return@also
            }

            if (s is DisplayPageItem) {
                if (s is DisplayPageItem.DisplayLeafletPages) {
                    pageListener = s.onPageDisplayed
                } else if (s is DisplayPageItem.DisplayCarouselPages) {
                    pageListener = s.onPageDisplayed
                }
                val adapter = adapterLazy.value
                // Called before notifyDataSetChanged, so the view model hears about the related
                // page before the pager rebinds.
                val onAdapterUpdated = { viewModel.pagerItemAction(s.relatedPage) }

                // skip the update when the same page is shown with the same kind and number of items
                val previous = adapter.currentState
                // The item counts for leaflet and carousel pages are compared as well. For
                // example, a leaflet state with 10 pages followed by one with 12 and the same
                // relatedPage counts as changed and rebinds. Two flyer states with equal
                // relatedPage count as unchanged even if their other fields differ.
                val unchanged = previous?.relatedPage == s.relatedPage && when (previous) {
                    is DisplayPageItem.DisplayFlyer -> s is DisplayPageItem.DisplayFlyer
                    is DisplayPageItem.DisplayOnlineCoupon -> s is DisplayPageItem.DisplayOnlineCoupon
                    is DisplayPageItem.DisplayClickoutCollection -> s is DisplayPageItem.DisplayClickoutCollection
                    is DisplayPageItem.DisplayLeafletPages -> s is DisplayPageItem.DisplayLeafletPages &&
                            previous.pages.size == s.pages.size
                    is DisplayPageItem.DisplayCoupon -> s is DisplayPageItem.DisplayCoupon
                    is DisplayPageItem.DisplayCarouselPages -> s is DisplayPageItem.DisplayCarouselPages &&
                            previous.pages.size == s.pages.size
                    null -> false
                }
                if (unchanged) {
                    return@also
                }

                adapter.currentState = s
                // Every kind that shows a single item gets one page; leaflet and carousel get one
                // page per entry.
                adapter.pageCount = when (s) {
                    is DisplayPageItem.DisplayFlyer, is DisplayPageItem.DisplayOnlineCoupon -> 1
                    is DisplayPageItem.DisplayLeafletPages -> s.pages.size
                    is DisplayPageItem.DisplayCoupon -> 1
                    is DisplayPageItem.DisplayCarouselPages -> s.pages.size
                    is DisplayPageItem.DisplayClickoutCollection -> 1
                }
                // Reserves an extra page whenever the new state has a relatedPage.
                adapter.hasExtraPage = adapter.currentState?.relatedPage != null
                onAdapterUpdated()
                adapter.notifyDataSetChanged()
                return@also
            }

            if (s == OfferDetailState.EmptyOfferDetailState.EMPTY) {
                return@also
            }

        }
    }

    /**
     * First tries openInBrowser. If that returns false, the link opens in a custom tab when one
     * can handle the URL, with openUrl as the fallback, and otherwise goes straight to openUrl.
     * The result is true whenever no exception escapes, including when openInBrowser handled the
     * link. Any Throwable is logged and gives false. Callers pass their primaryColor as
     * pageNumber, which is forwarded as openCustomTab's last argument.
     */
    private fun openDeepLink(session: CustomTabsSession?,
                             pageNumber: Int?,
                             dl: String,
                             coupon: String?): Boolean {
        Logger.d("OfferDetailActivity: opening deeplink $dl")
        var handled = false
        try {
            val url = Uri.parse(dl)
            if (!openInBrowser(url)) {
                if (hasCustomTabsBrowser(url)) {
                    openCustomTab(
                            coupon,
                            session,
                            url,
                            { fallbackUrl -> openUrl(fallbackUrl) },
                            pageNumber)
                } else {
                    openUrl(url)
                }
            }
            handled = true
        } catch (e: Throwable) {
            Logger.e(e, "OfferDetailActivity: could not handle url: $dl")
        }

        return handled
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate registers it.
     * Each selected position is pushed to the view model's selectedPage first, then to
     * pageListener.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.selectedPage.onNext(position)
            pageListener?.invoke(position)
        }

    }

    override fun onUiAction(action: OfferDetailAction) {
        action.also { a ->
            when (a) {
                is OfferDetailAction.ToggleFullscreen -> setFullscreen(a.state)
                is OfferDetailAction.OpenNextStoresList -> {
                    // The store finder receives this offer's issuer id, the open source and the
                    // store colour.
                    val intent = offersNavigator.createStoreFinderIntent(this, a.offerIssuerLegacyId, a.source, a.storePrimaryColor)
                    startActivity(intent)
                }
                is OfferDetailAction.OpenLinkInInAppBrowser -> openDeepLink(a.browserSession,
                        a.primaryColor,
                        a.deeplinkUrl,
                        a.couponCode)
                is OfferDetailAction.TriggerUrlScheme -> {
                    // TriggerUrlScheme carries no url (url=null), so there is nothing to open
                }
            }
        }
    }

    /**
     * A null state flips the current mode, and a non-null one forces it. For example,
     * fullscreen=false with state=null gives true; state=false while already false returns early.
     * The field is written before the early return, so it always holds the requested mode.
     */
    private fun setFullscreen(state: Boolean?) {
        val wasFullscreen = fullscreen
        val isFullscreen = state ?: !wasFullscreen

        fullscreen = isFullscreen
        if (isFullscreen == wasFullscreen) {
            return
        }

        Logger.d("OfferDetailActivity: toggling fullscreen mode : " + wasFullscreen + " -> " + isFullscreen)

        // Leaving fullscreen keeps the three layout flags, so the content stays laid out behind
        // the system bars while they reappear along with the action bar.
        if (wasFullscreen) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            supportActionBar?.show()
        } else {
            // Entering fullscreen also hides the navigation and status bars in immersive mode, and
            // hides the action bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            supportActionBar?.hide()
        }
    }

    /**
     * Runs after super.finish(), so every exit path, including the home button and a successful
     * deep link, gets the return animation.
     */
    override fun finish() {
        super.finish()
        TransitionSetupHelper(this).applyReturnAnimation()
    }

    /**
     * Held as a Lazy rather than a delegated property, so callers read it through .value.
     */
    private val adapterLazy = lazy {
        OfferDetailPagerAdapter(this)
    }

    object Launcher {

        /**
         * A null page falls back to 0. When a transitionView is given, the activity starts with an
         * options bundle built around that view for a shared-element transition.
         */
        fun start(fromActivity: Activity,
                  offerIdentity: ResourcePath,
                  source: OfferOpenSource,
                  transitionView: View? = null,
                  page: Int? = 0) {
            val intent = createIntent(fromActivity, offerIdentity, source, page ?: 0)
            if (transitionView == null) {
                fromActivity.startActivity(intent)
            } else {
                val builder = SharedElementBuilder(fromActivity)
                builder.setRobinView(transitionView)
                fromActivity.startActivity(intent, builder.buildBundle())

            }
        }

        /**
         * The three extras use plain string keys, so any code that reads this intent must use the
         * same keys and the same value types.
         */
        fun createIntent(fromActivity: Context,
                         offerIdentity: ResourcePath,
                         source: OfferOpenSource,
                         pageNumber: Int): Intent = Intent(fromActivity, OfferDetailActivity::class.java).also {
            it.putExtra("offer_identity", offerIdentity)
            it.putExtra("source", source)
            it.putExtra("intent_key_page_number", pageNumber)
        }

    }

}
