package de.belnoza.ui.cards.share

import adapters.LoadResultAdapter
import analytics.cardadd.ErrorType
import analytics.cardadd.InputType
import analytics.events.AppStartedEvent
import analytics.events.CardAddFailedEvent
import analytics.events.StoreCardAddedEvent
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.base.BaseActivity
import app.cardshare.CardShareResult
import app.cardshare.CardSharingService
import app.alrelin.AlreLinService
import app.alrelin.AlreLinState
import app.functions.ThrowingConsumer
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.mapping.toCardSource
import app.tracking.EventSink
import reactive.BlockingLatchObserver
import carddetail.CardDetailArgs
import checks.Guards
import core.CoreComponentImpl
import de.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.InitActivity
import onboarding2.Provider2
import dicheck.CachedProviders
import disposal.DisposableBag
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import platform.AppType
import points.PointsService
import points.PointsState
import sources.NotificationSource
import subscriptions.Observers
import threading.SchedulerPools
import uithread.UiSchedulers
import util.Lazies

/**
 * Materialize upon sharing a card
 */
class ShareActivity : BaseActivity() {

    /**
     * Errors from the fetch are only logged. No toast, failure event or navigation follows, so the
     * blank layout stays shown.
     */
    object ErrorLogger : ThrowingConsumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger2.error(error, "ShareActivity: retrieval of shared card failed")
        }
    }

    private lateinit var shareService: CardSharingService
    private lateinit var analytics: EventSink
    private lateinit var pointsAPIService: Provider2<PointsService>
    private lateinit var alreLinService: Provider2<AlreLinService>

    private val disposables = DisposableBag()

    /**
     * Falls back to SHARE when the extra is absent or is not a NotificationSource. It is resolved
     * on first use, after the intent is set.
     */
    private val source by Lazies.create {
        when (val source = intent.getSerializableExtra("source")) {
            is NotificationSource -> source
            else -> NotificationSource.SHARE
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger2.log("ShareActivity: onCreate")
        setContentView(R.layout.activity_blank)
        // The token extra is required. If it is missing, the non-null assertion throws before any
        // event is sent.
        val token = intent.getStringExtra("token")!!
        analytics.dispatch(
            AppStartedEvent(
                AppType.PHONE_APP,
                source,
                intent.data
            )
        )

        // Fetching runs on the io pool and results arrive on the main thread, so Toasts and
        // startActivity run on the UI thread.
        val sub = shareService.fetch(token)
            .workOn(SchedulerPools.io)
            .deliverOn(UiSchedulers.main())
            .listen({ result ->
                when (result) {
                    CardShareResult.GoneResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_was_deleted, Toast.LENGTH_SHORT).show()
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, ErrorType.TOKEN_EXPIRED))
                        goToInit()
                    }

                    // Both results map to the same message and to TOKEN_NOT_FOUND.
                    CardShareResult.NotFoundResult,
                    CardShareResult.InvalidCardResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_not_found, Toast.LENGTH_SHORT).show()
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, ErrorType.TOKEN_NOT_FOUND))
                        goToInit()
                    }

                    CardShareResult.UnknownErrorResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_unknown_error, Toast.LENGTH_SHORT).show()
                        // An unknown failure is reported with a null error type.
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, null))
                        goToInit()
                    }

                    is CardShareResult.ExistingCardResult -> {
                        // A card that already exists opens with args derived from the launch
                        // source. A newly added card uses ADD_CARD instead.
                        openCardDetail(result.card, true)
                    }

                    is CardShareResult.SuccessResult -> {
                        val card = result.card

                        // Blocks until the first points state is available
                        val pointsSingle = LoadResultAdapter(pointsAPIService.get().getState(card))
                        val pointsObserver = BlockingLatchObserver<PointsState>()
                        pointsSingle.attach(pointsObserver)
                        val pointsInitialState: PointsState? = pointsObserver.awaitResult()

                        // Blocks until the first coupon state is available
                        val couponSingle = LoadResultAdapter(alreLinService.get().observeState(card))
                        val couponObserver = BlockingLatchObserver<AlreLinState>()
                        couponSingle.attach(couponObserver)
                        val couponInitialState: AlreLinState? = couponObserver.awaitResult()

                        // StoreCardAddedEvent is sent only when both awaits return a state. If
                        // either is null, the card still opens, but without this event.
                        if (pointsInitialState != null && couponInitialState != null) {
                            analytics.dispatch(
                                StoreCardAddedEvent(card, pointsInitialState, couponInitialState, token)
                            )
                        }
                        openCardDetail(card, false)
                    }
                }
            }, ErrorLogger)
        // The subscription is disposed in onStop. If the activity stops before a result arrives,
        // no toast, event or navigation follows.
        Observers.addTo(disposables, sub)
    }

    private fun openCardDetail(card: LoyaltyCardPlus, existing: Boolean) {
        val airCardId = card.loyaltyCard.path
        val cardSrc: CardDetailArgs
        cardSrc = if (existing) source.toCardSource() else CardDetailArgs.ADD_CARD

        val detailIntent = Intent(this@ShareActivity, CardDetailActivity::class.java)
        detailIntent.putExtra("SOURCE", cardSrc)
        detailIntent.putExtra("CARD_IDENTITY", airCardId.toSyncPath())
        startActivity(detailIntent, null)
        // Finishing removes this pass-through screen from the back stack, so Back does not return
        // to the blank layout.
        finish()
    }

    override fun onStop() {
        disposables.disposeAll()
        super.onStop()
    }

    fun goToInit() {
        startActivity(Intent(applicationContext, InitActivity::class.java))
        finish()
    }

    override fun inject() {
        // Resolves the dependencies from the app component
        (AppComponent.instance as AppComponentImpl).let {
            lockService = CachedProviders.wrap(it.lockServiceProvider)
            (it.coreComponent as CoreComponentImpl).run {
                val sharing = shareServiceProvider.get()
                Guards.requireProvided(sharing)
                shareService = sharing
                val eventSink = eventSink()
                Guards.requireProvided(eventSink)
                analytics = eventSink
            }
            // These providers are wrapped and only resolved through get() on a SuccessResult.
            pointsAPIService = CachedProviders.wrap(it.pointsServiceProvider)
            alreLinService = CachedProviders.wrap(it.alreLinServiceProvider)
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
