/*
 * Drives the pass detail screen from one combined reactive feed. The three BehaviorSubjects
 * (fullscreen flag, delete request, front or back side) are merged with the repository's pass
 * stream. Each combination yields a PassDetailState and may also delete, track or send close
 * actions. backupPass and navigateBack only push values into the subjects, and the feed does the
 * work. onStart and onPause, driven by lifecycle events, start and cancel the app-index tracking
 * held in disposables.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import analytics.events.PassDeletedEvent
import analytics.events.PassInfoDisplayedEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.logging.Logger2
import app.model.BarcodeFormat
import app.pass.Pass
import app.pass.PassRepository
import app.selvevio.SelveVioRepository
import app.sync6.SyncedData
import app.tracking.EventSink
import app.usage.UsageTrackingService
import app.util.monad.Option
import appindex.AppIndexEntryAction
import appindex.AppIndexEntryConsumer
import appindex.AppIndexService
import barcode2.BarcodeEncoder
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Completable
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import pass.PassDisplaySource

class PassViewModel(
    val passService: PassRepository,
    val analytics: EventSink,
    val barcodeManager: BarcodeEncoder,
    val usageTrackingService: UsageTrackingService,
    val appIndexService: AppIndexService,
    val selveVioService: SelveVioRepository,
    val resourcePath: ResourcePath,
    val source: PassDisplaySource?
) :
    BaseViewModel<PassDetailAction, PassDetailState>(), LifecycleObserver {

    // make the front side job and the back side event run only once
    var frontFeedStarted = false
    /**
     * These are plain vars, not subject values, so they survive a resubscription of the feed;
     * nothing here resets them.
     */
    var backEventSent = false

    /**
     * The defaults give combineLatest a value from each subject at once, so the first state waits
     * only on getPass.
     */
    val frontPicClickActions: BehaviorSubject<FrontPicClickAction> = BehaviorSubject.createDefault(FrontPicClickAction.FRONT)
    val barcodeFullscreen: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val deleteRequested: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val disposables = CompositeDisposable()
    val viewStateLiveData: LiveData<PassDetailState>

    init {
        val computation = Schedulers.computation()
        // combineLatest emits only after all four sources have emitted, then recomputes on every
        // later emission of any one with the latest of the others; LATEST keeps only the newest
        // subject value when downstream lags.
        val feed = Flowable.combineLatest(
            barcodeFullscreen.toFlowable(BackpressureStrategy.LATEST).observeOn(computation),
            deleteRequested.toFlowable(BackpressureStrategy.LATEST).observeOn(computation),
            frontPicClickActions.toFlowable(BackpressureStrategy.LATEST).observeOn(computation),
            passService.getPass(resourcePath),
            Function4 { flipLockedValue: Boolean, deleteRequestedValue: Boolean,
                navigationStateValue: FrontPicClickAction, passData: Option<SyncedData<Pass>> ->
                val viewModel = this
                val card = passData.getOrNull()
                if (card != null) {
                    val cardDetail = card.data
                    // A delete request wins over the side shown, and the deletion and Close action
                    // happen inside the combiner itself.
                    if (deleteRequestedValue) {
                        viewModel.passService.deletePass(card)
                        viewModel.analytics.dispatch(PassDeletedEvent(cardDetail))
                        viewModel.sendAction(
                            PassDetailAction.Close
                        )
                        PassDetailState.Empty
                    } else {
                        when (navigationStateValue) {
                            FrontPicClickAction.FRONT -> {
                                if (!viewModel.frontFeedStarted) {
                                    viewModel.frontFeedStarted = true
                                    // Launched in viewModelScope so the tracking coroutine is
                                    // cancelled with the view model; it is not awaited, so the
                                    // state is emitted without waiting for it.
                                    viewModel.viewModelScope.launch { viewModel.triggerDisplayTracking(card) }
                                }
                            }

                            FrontPicClickAction.BACK -> {
                                if (!viewModel.backEventSent) {
                                    viewModel.backEventSent = true
                                    viewModel.analytics.dispatch(
                                        PassInfoDisplayedEvent(cardDetail)
                                    )
                                }
                            }
                        }

                        // The other button is shown only when the pass has back fields.
                        val showOtherButton = cardDetail.backFields.isNotEmpty()

                        when (navigationStateValue) {
                            FrontPicClickAction.FRONT -> {
                                val passcode = cardDetail.barcode
                                val passcodeValue = passcode.message
                                // A null format falls back to Code128, so the barcode is always
                                // encoded with some format.
                                val barcodeTypeValue =
                                    passcode.getBarcodeFormat()
                                        ?: BarcodeFormat.Code128Format.instance
                                val barcodeData =
                                    viewModel.barcodeManager.encode(
                                        barcodeTypeValue,
                                        passcodeValue
                                    )

                                // flipLockedValue is the current barcodeFullscreen value; each
                                // toggle re-runs the combiner and re-encodes the barcode.
                                PassDetailState.FrontSide(
                                    cardDetail,
                                    barcodeData,
                                    flipLockedValue,
                                    showOtherButton,
                                    ToggleBarcodeFullscreen(viewModel)
                                )
                            }

                            FrontPicClickAction.BACK -> {
                                PassDetailState.BackSide(cardDetail)
                            }
                        }
                    }
                } else {
                    // Example: after backupPass the pass is deleted and deleteRequested keeps
                    // replaying true, so if getPass then emits None no log or toast follows. A
                    // missing pass with no request logs and sends ShowToastAndClose.
                    if (!deleteRequestedValue) {
                        Logger2.d(
                            Error(
                                "PassViewModel There is no syncedPass with " +
                                    "this id: ${viewModel.resourcePath}"
                            )
                        )
                        viewModel.sendAction(
                            PassDetailAction.ShowToastAndClose
                        )
                    }
                    PassDetailState.Empty
                }
            }
        ).subscribeOn(computation).observeOn(AndroidSchedulers.mainThread())
        // On any upstream error the handler logs and swaps in an empty Flowable, so the feed
        // completes and the LiveData keeps its last state.
        val feedWithFallback = feed.onErrorResumeNext(FeedErrorHandler).subscribeOn(computation)
        // toLiveData subscribes when the LiveData gains an active observer and cancels when it
        // loses it, so the combiner can start over on each reactivation.
        viewStateLiveData = feedWithFallback.toLiveData()
    }

    override val uiStates: LiveData<PassDetailState>
        get() = viewStateLiveData

    /**
     * The backup menu's confirmed dialog: the pass is removed by the feed (see deleteRequested).
     */
    fun backupPass() {
        deleteRequested.onNext(true)
    }

    fun navigateBack() {
        val navigationState = frontPicClickActions.value
        if (navigationState == null) {
            Logger2.e(
                NullPointerException("navigation state is null"),
                "PassViewModel: navigation state was null"
            )
        } else {
            when (navigationState) {
                FrontPicClickAction.FRONT -> {
                    // On the front side, back first leaves barcode fullscreen (any value other
                    // than false, including null); a further back press closes the screen.
                    if (barcodeFullscreen.value == false) {
                        sendAction(PassDetailAction.Close)
                    } else {
                        barcodeFullscreen.onNext(false)
                    }
                }
                // Back from the back side flips to the front, which the feed turns into a
                // FrontSide state.
                FrontPicClickAction.BACK -> frontPicClickActions.onNext(FrontPicClickAction.FRONT)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // clear disposes the app-index observer added in onStart but keeps the container usable
        // for the next onStart.
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // firstElement takes a single emission, so app indexing runs once per start even if the
        // pass keeps updating.
        val firstPass = passService.getPass(resourcePath).firstElement()
        val appIndexTracking = firstPass.flatMapCompletable(
            Function { pass: Option<SyncedData<Pass>> ->
                when (pass) {
                    Option.None -> Completable.complete()

                    is Option.Some -> {
                        val syncedPass = pass.value
                        val entry = appIndexService.createEntry(syncedPass)
                        // AppIndexEntryConsumer runs on subscribe and AppIndexEntryAction on
                        // completion, both holding the same entry and service; None completes with
                        // neither.
                        val complete = Completable.complete()
                        val onSubscribe = AppIndexEntryConsumer(entry, appIndexService)
                        val started = complete.doOnSubscribe(onSubscribe)
                        started.doOnComplete(AppIndexEntryAction(entry, appIndexService))
                    }
                }
            }
        )
        // Errors go to ErrorLogger and completion does nothing; adding the observer lets onPause
        // cancel it while it is still running.
        val observer = CallbackCompletableObserver(ErrorLogger, Functions.EMPTY_ACTION)
        appIndexTracking.subscribe(observer)
        disposables.add(observer)
        // Started on every ON_START, not only the first: deploys the pass assistant fences.
        selveVioService.deployOtherFences().subscribe({}, { error -> ErrorLogger.accept(error) })
    }

    object FeedErrorHandler : Function<Throwable, Flowable<PassDetailState>> {
        override fun apply(error: Throwable): Flowable<PassDetailState> {
            Logger2.e(error, "error in ${PassDetailState::class.java} feed failed")
            Logger2.log("PassViewModel: error in pass detail feed")
            return Flowable.empty()
        }
    }

    /**
     * Shared by the app-index observer and the fences subscription in onStart; both errors are
     * logged under the same app-index message.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger2.e(
                error,
                "PassViewModel: error in app index tracking for passes"
            )
        }
    }

    /**
     * FRONT is the initial side, and BACK yields BackSide states.
     */
    enum class FrontPicClickAction {
        FRONT,
        BACK,
    }

    /**
     * Builds a view model for one pass; the resourcePath given here is what getPass and the log
     * messages use.
     */
    interface Factory {
        fun create(resourcePath: ResourcePath, source: PassDisplaySource?): PassViewModel
    }
}
