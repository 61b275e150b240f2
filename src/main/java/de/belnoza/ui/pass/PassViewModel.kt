/*
 * Builds the state of one pass's detail screen and sends it to the UI. Three BehaviorSubjects hold
 * the UI flags: barcode fullscreen, deleted, and front or back side. User actions push new values
 * into them, and combineLatest merges them with the stored pass into one PassDetailState stream,
 * which is delivered as LiveData on the main thread. initialize must run before observe or
 * onStart, because both read the lateinit pass path. Lifecycle callbacks record app index usage
 * from start until pause, and display analytics fire at most once per side.
 */
package de.belnoza.ui.pass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.OnLifecycleEvent
import de.belnoza.base.BaseViewModel
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.PassDeletedEvent
import de.belnoza.services.analytics.events.PassDisplayedEvent
import de.belnoza.services.analytics.events.PassInfoDisplayedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.appindexing.AppIndexService
import de.belnoza.services.barcode.BarcodeManager
import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.PassService
import de.belnoza.services.usage_tracking.UsageTrackingService
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import unnamed.DiagnosticLog

class PassViewModel(
    val passService: PassService,
    val analytics: Analytics,
    val barcodeManager: BarcodeManager,
    private val usageTrackingService: UsageTrackingService,
    private val appIndexService: AppIndexService
) : BaseViewModel<PassDetailAction, PassDetailState>(),
    LifecycleObserver {

    enum class NavigationState {
        FRONT, BACK
    }

    /**
     * The combine function runs on every emission, so these flags keep front and back display
     * tracking to one report each for the life of the view model.
     */
    private var isAlreadyReported = false
    private var isAlreadyReportedBackside = false
    /**
     * Both are set only by initialize; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var passIdentity: ResourcePath
    private lateinit var displaySource: MixpanelInterface.PassDisplayedPassDisplaySource

    /**
     * Default values give combineLatest a first item from each flag, so it can emit as soon as the
     * pass itself arrives.
     */
    private val navigationState = BehaviorSubject.createDefault(NavigationState.FRONT)
    private val isBarcodeFullscreen = BehaviorSubject.createDefault(false)
    private val isPassDeleted = BehaviorSubject.createDefault(false)
    /**
     * Starts empty so that onPause has something to dispose even if onStart never ran.
     */
    private var updateAppIndexDisposable: Disposable = Disposables.empty()

    /**
     * Each pass the service emits with a value is handed to app index tracking; an absent value
     * maps to a Completable that completes at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // update app index entry for this pass
        updateAppIndexDisposable = passService.get(passIdentity).toObservable()
            .flatMapCompletable { pass ->
                pass.value?.let { appIndexService.trackUsage(it) } ?: Completable.complete()
            }
            .subscribe(
                { DiagnosticLog.report(IllegalStateException("should never emit")) },
                { ex ->
                    DiagnosticLog.reportError(
                        ex,
                        "PassViewModel: error in app index tracking for passes"
                    )
                }
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // The next onStart subscribes again and replaces this disposable.
        updateAppIndexDisposable.dispose()
    }

    override fun observe() {
        // LATEST keeps only the newest flag value when the downstream lags, which is enough
        // because only the current state matters.
        val isBarcodeFullscreenFlow = isBarcodeFullscreen
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())
        val isPassDeletedFlow = isPassDeleted.toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())
        val navigationStateFlow = navigationState
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())


        // combineLatest waits until all four sources have emitted once, then reruns the function
        // on io whenever any of them changes.
        val passDetailStateFlow = Flowable.combineLatest(
            isBarcodeFullscreenFlow,
            isPassDeletedFlow,
            navigationStateFlow,
            passService.get(this.passIdentity),
            Function4 { isBarcodeInFullscreen: Boolean, deleted: Boolean, nwState: NavigationState, syncedPass: Optional<SyncedData<Pass>> ->
                val value = syncedPass.value
                when {
                    // A missing pass that is not flagged as deleted is reported and the UI is told
                    // to close. When the deleted flag is set, the missing pass is not reported.
                    // Both paths show Loading.
                    value == null -> {
                        if (!deleted) {
                            DiagnosticLog.report(
                                Error("PassViewModel There is no syncedPass with this id: $passIdentity")
                            )
                            setAction(PassDetailAction.ShowPassInvalidAndFinish)
                        }
                        PassDetailState.Loading
                    }
                    deleted -> {
                        // Deletion and its analytics event run inside the combiner. If the pass
                        // flow then emits no value, the deleted flag steers the first branch away
                        // from the invalid-pass action.
                        passService.delete(value)
                        analytics.trigger(
                            PassDeletedEvent(
                                value
                            )
                        )
                        setAction(PassDetailAction.Finish)
                        PassDetailState.Loading
                    }
                    else -> {
                        // Tracking runs before the state is built, but the flags inside it allow
                        // only one report per side.
                        triggerDisplayTracking(value, nwState)
                        val hasBackFields = value.data.backFields.isNotEmpty()
                        when (nwState) {
                            NavigationState.FRONT -> {
                                val bcRaw = value.data.barcode
                                val barcodeBitmap =
                                    barcodeManager.generateBarcode(
                                        bcRaw.message,
                                        bcRaw.barcodeFormat ?: BarcodeFormat.CODE_128
                                    )
                                PassDetailState.FrontSide(
                                    value.data,
                                    barcodeBitmap,
                                    isBarcodeInFullscreen,
                                    hasBackFields,
                                    { resizeBarcode() }
                                )
                            }
                            NavigationState.BACK -> PassDetailState.BackSide(value.data)
                        }
                    }
                }
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { ex: Throwable ->
                DiagnosticLog.reportError(ex, PassDetailState::class.java.simpleName + " feed failed")
                DiagnosticLog.log("PassViewModel: error in pass detail feed")
                Flowable.never<PassDetailState>()
            }
        // The LiveData subscribes to the Flowable only while it has active observers.
        val passDetailStateLiveData = LiveDataReactiveStreams.fromPublisher(passDetailStateFlow)
        addStateFeed(passDetailStateLiveData)
    }

    /**
     * Must be called once before the lifecycle starts, because it sets the fields that observe and
     * onStart read.
     */
    fun initialize(passRawPath: String, source: MixpanelInterface.PassDisplayedPassDisplaySource) {
        passIdentity = ResourcePath.from(passRawPath)
        displaySource = source
        observe()
    }

    fun resizeBarcode() {
        // A null value counts as false, so the first call turns fullscreen on.
        isBarcodeFullscreen.onNext(!(isBarcodeFullscreen.value ?: false))
    }

    fun triggerDisplayTracking(data: SyncedData<Pass>, state: NavigationState) {

        when (state) {
            NavigationState.FRONT -> {
                if (isAlreadyReported) return
                isAlreadyReported = true

                // The analytics report waits for usage tracking to finish inside the coroutine; if
                // trackPassUsage throws, reportToAnalytics is never reached.
                launch {
                    trackPassUsage(data)
                    reportToAnalytics(displaySource, data)
                }
            }
            NavigationState.BACK -> {
                if (isAlreadyReportedBackside) return
                isAlreadyReportedBackside = true

                // The back-side event needs no usage tracking, so it is sent right away without a
                // coroutine.
                analytics.trigger(PassInfoDisplayedEvent(data, MixpanelInterface.AppType.PHONE_APP))
            }
        }
    }

    suspend fun trackPassUsage(data: SyncedData<Pass>) {
        // await suspends until the Rx result of usage tracking finishes and rethrows its error if
        // it fails.
        usageTrackingService.trackPassUsage(data).await()
    }

    fun goBackClicked() {

        // The subject has a default, but its value is typed as nullable, so null is still checked.
        val currentState = navigationState.value
        if (currentState == null) {
            DiagnosticLog.reportError(
                NullPointerException("navigation state is null"),
                "PassViewModel: navigation state was null"
            )
        } else {
            when (currentState) {
                // on the front side we leave fullscreen, or finish the activity if not in fullscreen
                NavigationState.FRONT -> {
                    // Only an explicit false closes the screen; true or null leaves fullscreen by
                    // pushing false instead.
                    if (isBarcodeFullscreen.value == false) {
                        setAction(PassDetailAction.Finish)
                    } else {
                        isBarcodeFullscreen.onNext(false)
                    }
                }
                // on the back side we return to the front side
                NavigationState.BACK -> navigationState.onNext(NavigationState.FRONT)
            }
        }
    }

    fun deletePass() {
        // This only sets the flag; the actual delete happens in the combine function of observe.
        isPassDeleted.onNext(true)
    }


    fun infoButtonClicked() {
        // Moving to BACK makes the combiner emit BackSide and fire the one-time back-side
        // tracking.
        navigationState.onNext(NavigationState.BACK)
    }

    private fun reportToAnalytics(source: MixpanelInterface.PassDisplayedPassDisplaySource, data: SyncedData<Pass>) {
        // displayAction is true only when the pass was opened from ADD_PASS; for example, any
        // other source sends false.
        val displayAction = source == MixpanelInterface.PassDisplayedPassDisplaySource.ADD_PASS
        val passDisplayedEvent = PassDisplayedEvent(data, displayAction, source)
        analytics.trigger(passDisplayedEvent)
    }

    companion object {
        private const val LOG_TAG = "PassViewModel"
    }
}
