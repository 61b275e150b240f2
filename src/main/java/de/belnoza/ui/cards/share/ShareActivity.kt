/*
 * Handles a shared-card link. It reads a token from the launching intent, reports an app start and
 * fetches the shared card on the io pool. Failure results show a toast, report a failed card add
 * and return to the start screen. An existing card opens its detail screen directly. A newly added
 * card first waits on the io pool for its first points and coupon states to report the addition,
 * then opens as a new card. Dependencies are set in inject, and onStop clears the fetch
 * subscription held in a CompositeDisposable.
 */
package de.belnoza.ui.cards.share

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
import app.cardshare.CardShareService
import app.alrelin.AlreLinService
import app.alrelin.AlreLinState
import app.functions.ThrowingConsumer
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.mapping.toCardSource
import app.tracking.EventSink
import reactive.BlockingLatchObserver
import carddetail.CardDetailArgs
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.InitActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import apptype.AppType
import points.PointsService
import points.PointsState
import notifications.NotificationSource

/**
 * Materialize upon sharing a card
 */
class ShareActivity : BaseActivity() {

    /**
     * Logs errors of the fetch and of the awaits after it. After a fetch error the screen also
     * shows the unknown-error message and goes to the start screen, as for UnknownErrorResult.
     */
    object ErrorLogger : ThrowingConsumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger2.error(error, "ShareActivity: retrieval of shared card failed")
        }
    }

    private lateinit var shareService: CardShareService
    private lateinit var analytics: EventSink
    /**
     * Wrapped with DoubleCheck.lazy, so each service is created on its first get(), which only a
     * Success result reaches, inside the io-pool action, and is reused after that.
     */
    private lateinit var pointsAPIService: Lazy<PointsService>
    private lateinit var alreLinService: Lazy<AlreLinService>

    private val disposables = CompositeDisposable()

    /**
     * Read on first use, which is the AppStartedEvent in onCreate. A missing extra, or one that is
     * not a NotificationSource, falls back to SHARE.
     */
    private val source by lazy {
        when (val source = intent.getSerializableExtra("source")) {
            is NotificationSource -> source
            else -> NotificationSource.SHARE
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Logger2.log("ShareActivity: onCreate")
        setContentView(R.layout.activity_blank)
        // The activity requires a token extra. Without one, the !! throws before any event is sent
        // or fetch started.
        val token = intent.getStringExtra("token")!!
        analytics.dispatch(
            AppStartedEvent(
                AppType.PHONE_APP,
                source,
                intent.data
            )
        )

        // The fetch runs on the io pool, and results come back on the main thread, so the toasts
        // and startActivity calls below run on the UI thread.
        val sub = shareService.fetch(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when (result) {
                    // Each failure branch shows a toast, sends CardAddFailedEvent with its own
                    // error type and leaves through goToInit.
                    CardShareResult.GoneResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_was_deleted, Toast.LENGTH_SHORT).show()
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, ErrorType.TOKEN_EXPIRED))
                        goToInit()
                    }

                    // NotFoundResult and InvalidCardResult share one message and the
                    // TOKEN_NOT_FOUND type.
                    CardShareResult.NotFoundResult,
                    CardShareResult.InvalidCardResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_not_found, Toast.LENGTH_SHORT).show()
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, ErrorType.TOKEN_NOT_FOUND))
                        goToInit()
                    }

                    CardShareResult.UnknownErrorResult -> {
                        Toast.makeText(this@ShareActivity, R.string.share_card_unknown_error, Toast.LENGTH_SHORT).show()
                        // A null error type marks a failure with no known cause.
                        analytics.dispatch(CardAddFailedEvent(InputType.SHARE, token, null))
                        goToInit()
                    }

                    is CardShareResult.Existing -> {
                        // Passing true makes the detail screen use the launch source rather than
                        // the add-card source.
                        openCardDetail(result.card, true)
                    }

                    is CardShareResult.Success -> {
                        val card = result.card

                        // The awaits run on the io pool, not on the main thread; the card opens
                        // on the main thread once both have returned.
                        Completable.fromAction {
                            // Blocks until the first points state is available
                            val pointsSingle = pointsAPIService.get().getState(card).firstElement()
                            val pointsObserver = BlockingLatchObserver<PointsState>()
                            pointsSingle.subscribe(pointsObserver)
                            // The two awaits run one after the other on the same io thread, so the
                            // total wait is the points wait plus the coupon wait.
                            val pointsInitialState: PointsState? = pointsObserver.blockingGet()

                            // Blocks until the first coupon state is available
                            val couponSingle = alreLinService.get().observeState(card).firstElement()
                            val couponObserver = BlockingLatchObserver<AlreLinState>()
                            couponSingle.subscribe(couponObserver)
                            val couponInitialState: AlreLinState? = couponObserver.blockingGet()

                            // The event is sent only if both first states are non-null, but the
                            // card detail opens either way. If an await throws, onComplete is
                            // skipped, ErrorLogger logs the error and no screen opens.
                            if (pointsInitialState != null && couponInitialState != null) {
                                analytics.dispatch(
                                    StoreCardAddedEvent(card, pointsInitialState, couponInitialState, token)
                                )
                            }
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ openCardDetail(card, false) }, { ErrorLogger.accept(it) })
                    }
                }
            }, { error ->
                ErrorLogger.accept(error)
                Toast.makeText(this@ShareActivity, R.string.share_card_unknown_error, Toast.LENGTH_SHORT).show()
                goToInit()
            })
        // Holding the fetch here lets onStop dispose of it, so a result arriving after the
        // activity stops is not handled.
        disposables.add(sub)
    }

    private fun openCardDetail(card: LoyaltyCardPlus, existing: Boolean) {
        val airCardId = card.loyaltyCard.path
        val cardSrc: CardDetailArgs?
        cardSrc = if (existing) source.toCardSource() else CardDetailArgs.ADD_CARD

        val detailIntent = Intent(this@ShareActivity, CardDetailActivity::class.java)
        detailIntent.putExtra("SOURCE", cardSrc)
        detailIntent.putExtra("CARD_IDENTITY", airCardId.asString())
        startActivity(detailIntent, null)
        // Finishing after startActivity removes this blank screen from the back stack.
        finish()
    }

    override fun onStop() {
        // clear disposes of the held subscriptions but leaves the container usable for later adds.
        disposables.clear()
        super.onStop()
    }

    fun goToInit() {
        startActivity(Intent(applicationContext, InitActivity::class.java))
        finish()
    }

    /**
     * The cast to AppComponentImpl throws ClassCastException for any other component type. The
     * share service and event sink are fetched eagerly and checked non-null, because onCreate
     * reads these lateinit fields and would throw UninitializedPropertyAccessException if they
     * were unset. The points and coupon services stay lazy.
     */
    override fun inject() {
        // Resolves the dependencies from the app component
        (AppComponent.instance as AppComponentImpl).let {
            lockService = DoubleCheck.lazy(it.lockServiceProvider)
            run {
                val sharing = it.cardShareServiceProvider.get()
                Preconditions.checkNotNullFromProvides(sharing)
                shareService = sharing
                val eventSink = it.eventSinkProvider.get()
                Preconditions.checkNotNullFromProvides(eventSink)
                analytics = eventSink
            }
            pointsAPIService = DoubleCheck.lazy(it.pointsServiceProvider)
            alreLinService = DoubleCheck.lazy(it.alreLinServiceProvider)
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
