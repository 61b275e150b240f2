/*
 * Shows a loyalty card's points account as a single RecyclerView list that is rebuilt whenever the
 * points service reports a new state. onCreate registers the renderers once, and onCreateView
 * attaches the shared adapter. onResume subscribes to the card's points-state feed, and onPause
 * drops that subscription. Each PointsState is turned into a list of items: nothing, a login hint,
 * a loading hint, or the synced balances and member levels followed by a logout button. The hints
 * and the button call back into this fragment to log in, log out, or open the card activation
 * page.
 */
package de.belnoza.ui.cards.detail.fragments.points

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.Lazy
import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.common.extensions.valueForEnabledRegions
import de.belnoza.dagger.BaseComponent
import de.belnoza.data.dtos.PointsAccountStatement
import de.belnoza.data.dtos.PointsBalance
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.PointsLoggedOutEvent
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.LoadingMode
import de.belnoza.services.points.LoginMode
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import de.belnoza.services.regions.RegionService
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHintRenderer
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.LegacyActionHint
import de.belnoza.ui.parts.recycler_view.renderers.button.BelnozaButton
import de.belnoza.ui.parts.recycler_view.renderers.button.BelnozaButtonRenderer
import de.belnoza.ui.parts.recycler_view.renderers.points.MemberLevelRenderer
import de.belnoza.ui.parts.recycler_view.renderers.points.PointsBalanceRenderer
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import de.belnoza.util.transitions.helper.TransitionBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import logging.Logger

class PointsCardFragment : CardDetailBaseFragment() {

    companion object {
        private const val LOG_TAG = "PointsCardFragment"
    }

    /**
     * These are filled by component.inject(this) in inject(), so they must not be read before
     * injection has run.
     */
    @Inject lateinit var pointsService: PointsService
    @Inject lateinit var alreLinService: AlreLinService
    @Inject lateinit var regionService: RegionService
    /**
     * Dagger's Lazy defers creating Analytics until get() is called, which only happens on logout.
     */
    @Inject lateinit var analytics: Lazy<Analytics>

    /**
     * Holds the feed subscription from onResume and any logout subscriptions, all cleared together
     * in onPause.
     */
    private val disposables = CompositeDisposable()
    /**
     * A single adapter instance lives as long as the fragment, so the renderers registered in
     * onCreate stay registered when the view is recreated.
     */
    private val multiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }
    /**
     * This is a getter, not a stored value, so each read builds a new LinearLayoutManager; a
     * layout manager can only belong to one RecyclerView, and every onCreateView gets a fresh one.
     */
    private val rvLayoutManager: RecyclerView.LayoutManager get() = LinearLayoutManager(activity)

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create the multi type adapter and register all render types
        with(multiTypeAdapter) {
            // The balance renderer's "show all transactions" action opens
            // PointsTransactionActivity and passes the card's raw path and the clicked balance's
            // key as extras.
            val balanceRenderer = PointsBalanceRenderer(activity, styleProvider).apply {
                addListener(object : PointsBalanceRenderer.BalanceInterActionListener {
                    override fun onShowAllTransactionsClicked(balance: PointsBalance) {
                        val intent = Intent(activity, PointsTransactionActivity::class.java)
                        // card!! throws if the data provider holds no card when the click happens.
                        intent.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())
                        intent.putExtra("balance_key", balance.spec.balance_key)
                        startActivity(intent)
                    }
                })
            }
            register(balanceRenderer)
            register(MemberLevelRenderer())
            register(BelnozaButtonRenderer())
            register(ActionHintRenderer())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // inflate the points fragment and get the recycler view
        val view = inflater.inflate(R.layout.card_points_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.points_overview_recyclerview)

        // setup the recycler view and add the multi type adapter
        with(recyclerView) {
            layoutManager = rvLayoutManager
            itemAnimator = DefaultItemAnimator()
            adapter = multiTypeAdapter
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // The feed is subscribed on the io scheduler and observed on the main thread, because
        // updateData touches the adapter. Each emission replaces the whole list. An error is only
        // logged and ends the stream until the next onResume subscribes again.
        disposables += setupListContentFeed(dataProvider.card)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { renderState -> Logger.debug("$LOG_TAG: New points state contains ${renderState.size} objects.") }
                .subscribe({ renderState ->
                    Logger.debug("$LOG_TAG: Go a new list of objects for the multi type adapter")
                    multiTypeAdapter.updateData(renderState)
                }, { throwable -> Logger.debug(throwable, "$LOG_TAG: points card fragment") })
    }

    override fun onPause() {
        // clear() disposes the current subscriptions but leaves the composite usable, so the next
        // onResume can add to it again.
        disposables.clear()
        super.onPause()
    }

    /**
     * Requires a card: plus!! throws before any feed is requested if the data provider has none.
     */
    private fun setupListContentFeed(plus: LoyaltyCardPlus?): Observable<List<*>> =
            pointsService.getPointsStateFeed(plus!!)
                    .map { state ->
                        Logger.debug("$LOG_TAG: points state changed to ${state.javaClass.simpleName}")
                        mapPointsStateToUiState(state)
                    }

    /**
     * The when is used as an expression without an else, so it has to cover every PointsState
     * case. NotAvailable yields an empty list, which clears the adapter.
     */
    private fun mapPointsStateToUiState(state: PointsState): List<*> {
        return when (state) {
            is PointsState.NotAvailable -> {
                Logger.warning("$LOG_TAG: No points config available")
                emptyList<Any>()
            }

        // we add a callout to inform the user on how to log-in to the points system
            is PointsState.ShowLogin -> listOf(createLoginHint(state))

        // we display a hint that a request is running or about to start
            is PointsState.ShowLoading -> listOf(createLoadingHint(state.mode))

        // we render all balance and member levels from the last successfull sync
            is PointsState.ShowPoints -> createPointItems(state.syncedStatement)
        }
    }

    /**
     * The list order is all balances, then all member levels, then the logout button; for example,
     * two balances and one level give four items. A null balances or member_levels list is skipped
     * rather than failing.
     */
    private fun createPointItems(statement: PointsAccountStatement): MutableList<Any> {
        val items = ArrayList<Any>()

        // we start with all balances
        statement.balances?.let { items.addAll(it) }

        // then we add all member levels
        statement.member_levels?.let { items.addAll(it) }

        //then we add the logout button at the end of the list
        val logoutButton = BelnozaButton(R.string.stocloud_logout_button_text,
                styleProvider.accentedTextColorForWhiteBg,
                -1,
                object : BelnozaButton.BelnozaButtonListener {
                    // The button's argument is ignored; every click starts the same logout flow.
                    override fun clicked(button: Button?) = onLogoutClicked()
                })
        items += logoutButton

        return items
    }

    private fun onLogoutClicked() {
        val card = dataProvider.card!!

        // The composer supplies a points state and a coupon-service state as a destructured pair.
        // The analytics event is fired first, so it records the states from before logoutPoints
        // runs. On error, only a log line is written and no logout happens.
        disposables += PointsAndAlreLinSingleComposer.compose(card, pointsService, alreLinService)
                .subscribe({ (pointsState, cloState) ->
                    analytics.get().trigger(PointsLoggedOutEvent(card, pointsState, cloState))
                    pointsService.logoutPoints(card)
                }, { error -> Logger.debug(error, "$LOG_TAG: logout error") })
    }

    private fun createLoginHint(state: PointsState.ShowLogin): LegacyActionHint {
        Logger.info("$LOG_TAG: showing the log in hint")
        // Only LoginMode.Normal reads overrides from the synced config, falling back to string
        // resources when they are absent. For example, a null hint_title_override gives
        // R.string.login_required. The error modes always use fixed resources. The as PointsConfig
        // casts throw if the synced data is of another type.
        val title: String = when (state.mode) {
            LoginMode.Normal -> {
                val config = state.syncedConfig.data as PointsConfig
                config.points_call_to_action_strings?.hint_title_override?.toDefaultLocale() ?: getString(R.string.login_required)
            }
            LoginMode.ErrorLockout -> getString(R.string.points_lockout_title)
            LoginMode.ErrorInvalidCredentials -> getString(R.string.points_wrong_credentials_title)
            LoginMode.ErrorCardNotActivated -> getString(R.string.points_card_not_activated_title)
        }
        val message: String = when (state.mode) {
            LoginMode.Normal -> {
                val config = state.syncedConfig.data as PointsConfig
                config.points_call_to_action_strings?.hint_text_override?.toDefaultLocale() ?: getString(R.string.points_login_message)
            }
            LoginMode.ErrorLockout -> getString(R.string.points_lockout_desciption)
            LoginMode.ErrorInvalidCredentials -> getString(R.string.points_wrong_credentials_description)
            LoginMode.ErrorCardNotActivated -> getString(R.string.points_card_not_activated_description)
        }

        val onClick: () -> Unit
        val buttonText: String?

        when (state.mode) {
            // For a card that is not activated, the button opens the region's activation page and
            // then logs the card out of points, so the hint can later be replaced with a fresh
            // login state.
            LoginMode.ErrorCardNotActivated -> {
                onClick = {
                    goToActivationWebsite((state.syncedConfig.data as PointsConfig).card_activation_urls)
                    val card = dataProvider.card!!
                    pointsService.logoutPoints(card)
                }
                buttonText = getString(R.string.points_card_not_activated_button)
            }
            LoginMode.ErrorInvalidCredentials,
            LoginMode.ErrorLockout,
            LoginMode.Normal -> {
                // Invalid credentials, lockout and normal login all share the same action, which
                // opens the login screen, and the same overridable button text.
                onClick = { startLoginActivity() }
                val config = state.syncedConfig.data as PointsConfig
                buttonText = config.points_call_to_action_strings?.button_text_override?.toDefaultLocale()
                        ?: getString(R.string.stocloud_login_button_text)
            }
        }

        return LegacyActionHint(title, message, buttonText, onClick)
    }

    private fun startLoginActivity() {
        // The login screen receives the card through the same CARD_IDENTITY extra that the
        // transactions screen uses.
        val loginActivity = Intent(activity, LorlaRaActivity::class.java)
        loginActivity.putExtra("CARD_IDENTITY", dataProvider.card!!.loyaltyCard.path.toRawPath())

        // The transition bundle pairs the background wrapper and toolbar views with the shared
        // element names "header" and "toolbar" so they animate into the login screen.
        val transitions = TransitionBuilder.from(activity)
                .addStatusAndNavigationBar()
                .add(R.id.background_wrapper, "header")
                .add(R.id.toolbar, "toolbar").buildBundle()
        // If the fragment is detached, context is null and no activity is started.
        context?.let {
            ActivityCompat.startActivity(it, loginActivity, transitions)
        }
    }

    private fun goToActivationWebsite(activationUrls: RegionLocalizedLink?) {
        // find the activation url for the current region
        val intent = Intent(Intent.ACTION_VIEW)
        // blockingGet waits for the first region state to pick the link for the enabled regions.
        // If the feed completes without a value, firstOrError makes blockingGet throw.
        val activationLink = activationUrls?.valueForEnabledRegions(regionService.getRegionStateFeed().firstOrError().blockingGet().enabledRegions)

        // check if we have a link
        if (activationLink != null) {
            intent.data = Uri.parse(activationLink.uri)
            startActivity(intent)
        } else {
            // When there is no link for the enabled regions, a NullPointerException is logged
            // rather than thrown, and no browser is opened.
            Logger.error(NullPointerException("No activation link!"))
        }
    }

    /**
     * Loading hints get only a title and description, with no button text or click action.
     * FailedWillRetry and Normal differ only in which strings are shown.
     */
    private fun createLoadingHint(mode: LoadingMode): LegacyActionHint = when (mode) {
        LoadingMode.FailedWillRetry -> {
            LegacyActionHint(
                    getString(R.string.points_card_failed_will_retry_title),
                    getString(R.string.points_card_failed_will_retry_description))
        }
        LoadingMode.Normal -> LegacyActionHint(
                getString(R.string.points_requested_title),
                getString(R.string.points_requested_description))
    }
}
