/*
 * Loads the offer at resourcePath and turns it into a stream of OfferDetailState that is exposed
 * as LiveData. When the offer exists, four inputs are merged into page states: a one-shot detail
 * state, the selected pager page, a daily hint schedule and a filtered list of other offers. On
 * the first offer emission, an inactive offer is updated and an opened event is sent. The helper
 * methods (clipboard copy, related-offers event, in-app browser launch) are called by the action
 * classes, which also read trackedKeys and analytics.
 */
package de.belnoza.belnoza.feature.offers.ui

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.di.modules.BarcodeCreator
import offer.browser.BrowserCallback
import androidx.browser.customtabs.CustomTabsCallback
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import customtab.CustomTabConnector
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import de.belnoza.syncclient.path.ResourcePath
import app.offers.detail.FirstFourOffersSelector
import app.offers.detail.HintedOffersCombiner
import app.offers.detail.OfferDetailStateFeed
import app.offers.detail.OfferListMapper
import app.offers.detail.OfferPageCombiner
import app.offers.detail.OtherOffersFilter
import app.card.content.CardContent
import analytics.events.ReportableEvent
import app.events.permission.PermissionRequestTrigger
import app.tracking.AnalyticsReporter
import analytics.events.OfferOpenedEvent
import app.hints.HintRoute
import app.hints.HintScheduler
import kotlinx.coroutines.launch
import app.logo.LogoCache
import app.util.monad.Option
import common.monad.Option as ContentOption
import ui.mvi.BaseViewModel
import app.offers2.OfferLabelFormatter
import app.imagery.ArgedString
import app.offers2.OfferService
import offer.open.OfferOpenSource
import app.cardtypes.provider.ProviderRepository
import app.tracking.EventSink

/**
 * Most dependencies are dagger.Lazy, so each one is built only on its first get() call.
 */
class OfferDetailViewModel internal constructor(
    private val storeManager: dagger.Lazy<ProviderRepository>,
    val analytics: dagger.Lazy<EventSink>,
    val offerService: dagger.Lazy<OfferService>,
    val barcodeManager: BarcodeCreator,
    val offerFormatter: dagger.Lazy<OfferLabelFormatter>,
    private val logoService: dagger.Lazy<LogoCache>,
    val customTabBrowserService: CustomTabConnector,
    private val clipboardManager: dagger.Lazy<ClipboardManager>,
    private val hintService: dagger.Lazy<HintScheduler>,
    private val resourcePath: ResourcePath,
    val source: OfferOpenSource,
    initialIndex: Int,
) : BaseViewModel<OfferDetailAction, OfferDetailState>() {

    init {
        // The warm-up runs in viewModelScope, so it is cancelled when the view model is cleared,
        // and the state feed does not wait for it.
        viewModelScope.launch {
            // warm up custom tabs
            customTabBrowserService.warmUp()
        }
    }

    /**
     *  Tracked keys are used to ensure that views per product are only tracked once.
     */
    val trackedKeys: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Starts at initialIndex, and BehaviorProcessor replays its latest value, so baseFeed always
     * has a page for combineLatest to use.
     */
    val selectedPage: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(initialIndex)
    /**
     * onBackpressureLatest keeps only the newest page if the consumer lags, and
     * distinctUntilChanged drops repeats; for example, selections 2, 2, 3 reach the combiner as 2,
     * 3.
     */
    private val baseFeed: Flowable<Int> = selectedPage
        .onBackpressureLatest()
        .distinctUntilChanged()
        .subscribeOn(Schedulers.computation())

    /**
     *  Some events need to only be sent once per view (lifecycle of the viewmodel to be exact)
     */
    private var offerOpenedSent: Boolean = false

    private val disposables = CompositeDisposable()

    /**
     * doOnError only logs, and the error still travels to onErrorResumeNext. Each new offer
     * emission makes switchMap cancel the previous combined inner stream and build a new one.
     */
    val state: LiveData<OfferDetailState> = offerService.get().getOffersByPath(resourcePath)
            .doOnError { error: Throwable ->
                app.logging.Logger2.e(error, "OfferDetailViewModel: Fetching offer detail error")
            }
            .switchMap { offerOptional: ContentOption<CardContent> ->
                val offer = offerOptional.value
                // A missing offer yields the single EMPTY state, and the path is logged with a
                // fresh exception for context.
                if (offer == null) {
                    app.logging.Logger2.d(Exception("offer not found: $resourcePath"))
                    Flowable.just<OfferDetailState>(OfferDetailState.EmptyOfferDetailState.EMPTY)
                } else {
                    if (!offer.isActive) offerService.get().updateOffer(offer)

                    val remindMe = !offer.isActive
                    // Because switchMap runs again on every offer emission, this flag keeps the
                    // opened event to one per view model. remindMe is true when the offer was
                    // inactive.
                    if (offerOpenedSent == false) {
                        offerOpenedSent = true
                        app.logging.Logger2.d("OfferDetailViewModel: Sending offer opened event")
                        analytics.get().dispatch(OfferOpenedEvent(offer, source, remindMe))
                    }

                    // rxSingle runs the suspend feed once, so this source emits a single detail
                    // state that combineLatest keeps reusing.
                    val offerDetailStateFlowable = rxSingle {
                        OfferDetailStateFeed(this@OfferDetailViewModel).invoke(this)
                    }.toFlowable()

                    val offerHintsStateFlowable = HintScheduler.HintSchedulerDefaults.scheduleDaily(hintService.get(), HintRoute.OfferDetails)

                    val otherOffersStateFlowable = offerService.get().getAll()
                        .map(OfferListMapper(offer))
                        .map(OtherOffersFilter(offer))
                        .map(FirstFourOffersSelector)

                    // Nothing is emitted until all three sources have produced a value. After
                    // that, any change re-runs OfferPageCombiner with the latest of each, so a
                    // page swipe recombines the cached detail state and hinted offers.
                    Flowable.combineLatest(
                        offerDetailStateFlowable,
                        baseFeed,
                        Flowable.combineLatest(
                            offerHintsStateFlowable,
                            otherOffersStateFlowable,
                            HintedOffersCombiner(this@OfferDetailViewModel),
                        ),
                        OfferPageCombiner(this@OfferDetailViewModel, offer),
                    )
                }
            }
            .subscribeOn(Schedulers.computation())
            .onErrorResumeNext { throwable: Throwable ->
                app.logging.Logger2.e(throwable, "${OfferDetailState::class.java.simpleName} feed failed")
                app.logging.Logger2.e(throwable, "OfferDetailViewModel: fetching offer detail state feed error")

                // end the feed without a state instead of passing the error on
                Flowable.empty()
            }
            .observeOn(Schedulers.computation())
            .toLiveData()

    /**
     * The same LiveData as state; nothing is built anew per access.
     */
    override val uiStates: LiveData<OfferDetailState>
        get() = state

    override fun onCleared() {
        disposables.dispose()
    }

    fun copyToClipboard(text: String?) {
        // The clip is created with no label, and the text is passed as given, even when it is
        // null.
        clipboardManager.get().setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /**
     * Only dispatches an analytics event that reports a card hint shown for the related-offers
     * trigger; it does not navigate.
     */
    fun openNordaLio() {
        analytics.get().dispatch(object : ReportableEvent {
            override fun report(reporter: AnalyticsReporter) {
                reporter.reportCardHintShown(PermissionRequestTrigger.OFFER_DETAILS_RELATED_OFFERS)
            }
        })
    }

    /**
     * Called once the pager holds a new page state; a related-offers page in it means the
     * related offers are shown.
     */
    fun pagerItemAction(relatedPage: related.offers.NordaLioPageState?) {
        // There is no once-guard here, so every call with a non-null page sends the event again.
        if (relatedPage != null) openNordaLio()
    }

    fun showProductUrl(
        couponUrl: String,
        offer: CardContent,
        customTabsClient: CustomTabsClient?,
        onlineCouponCode: String?,
        toolbarBackgroundColor: Int?,
    ) {
        val eventSink = analytics.get()

        val browserCallback = BrowserCallback(eventSink, offer, couponUrl)
        // Without a client the session is null, but the action below is still sent with a null
        // session.
        val customTabsSession = customTabsClient?.newSession(
            object : CustomTabsCallback() {
                override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                    // Every navigation event in the tab is forwarded to the callback, which holds
                    // the event sink, the offer and the coupon URL.
                    browserCallback.onBrowserResult(navigationEvent)
                }
            },
            1222
        )

        sendAction(
            OfferDetailAction.OpenLinkInInAppBrowser(
                browserSession = customTabsSession,
                primaryColor = toolbarBackgroundColor,
                couponCode = onlineCouponCode,
                deeplinkUrl = couponUrl
            )
        )
    }

    interface Factory {
        fun create(resourcePath: ResourcePath, source: OfferOpenSource, initialIndex: Int): OfferDetailViewModel
    }

    /**
     * The shown action classes read only index, and both fields may be null.
     */
    class Selection2(
        val index: Int?,
        val item: OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement?,
    )

    /**
     * Sale badge of a clickout product: the discount in percent (null when a price can't be read)
     * and the text shown on the badge (null for no badge text).
     */
    data class ProductBadge(val discount: Int?, val text: ArgedString?)

    companion object {
        // extracts a number from string in the form "3,99 €" -> 3.99
        fun parsePrice(value: String): Double? {
            // Trace for "3,99 €": it becomes "3.99 €", then the regex finds "3.99", which gives
            // 3.99. "1.234,56" becomes "1.234.56", which does not parse and gives null. A string
            // with no digits or dots also gives null.
            return value
                .replace(",", ".")
                .let { Regex("[\\d.]+").find(it) }
                ?.value?.toDoubleOrNull()
        }
    }
}
