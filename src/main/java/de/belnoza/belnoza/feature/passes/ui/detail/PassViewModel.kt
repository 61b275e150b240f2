package de.belnoza.belnoza.feature.passes.ui.detail

import actions.CompletionAction
import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.h0_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.r_2
import androidx.lifecycle.w_2
import appindex.AppIndexEntryAction
import appindex.AppIndexEntryConsumer
import appindex.AppIndexService
import barcode.BarcodeManager
import barcodeformat.BarcodeFormat
import base.BaseViewModel
import selvevio.SelveVioService
import de.belnoza.syncclient.path.ResourcePath
import events.PassBackViewedEvent
import events.PassDeletedEvent
import kotlinx.coroutines.g_2
import optional.Optional
import pass.Pass
import pass.PassService
import qc.w0_2
import source.PassSource
import sync.SyncedResource
import usage.UsageTrackingService
import x20.f_2
import x20.h_2
import x20.n_2

class PassViewModel(
    val passService: PassService,
    val analytics: Analytics,
    val barcodeManager: BarcodeManager,
    val usageTrackingService: UsageTrackingService,
    val appIndexService: AppIndexService,
    val selveVioService: SelveVioService,
    val resourcePath: ResourcePath,
    val passSource: PassSource
) :
    BaseViewModel<PassViewModelEvent, PassViewState>(), w_2 {

    // make the front side job and the back side event run only once
    var frontFeedStarted = false
    /**
     * Neither flag is ever reset, so the front job and the back-viewed event happen at most once
     * per view model, however often the feed re-emits or the pass is flipped.
     */
    var backEventSent = false

    val navigationStateSubject: r30.a_2<PassSide> = r30.a_2.i(PassSide.FRONT)
    val flipLocked: r30.a_2<Boolean> = r30.a_2.i(false)
    val deleteRequested: r30.a_2<Boolean> = r30.a_2.i(false)
    val disposables = u20.a_2()
    val viewStateLiveData: l0_2<PassViewState>

    init {
        val computation = q30.a_2.b
        // The three subjects are seeded with false, false and FRONT, so the pass feed decides when
        // the first view state appears.
        val feed = t20.e_2.h(
            flipLocked.h(5).x(computation),
            deleteRequested.h(5).x(computation),
            navigationStateSubject.h(5).x(computation),
            passService.getPassFeed(resourcePath),
            h_2 { flipLockedValue: Boolean, deleteRequestedValue: Boolean,
                navigationStateValue: PassSide, passData: Optional<SyncedResource<Pass>> ->
                val viewModel = this
                val card = passData.orNull()
                if (card != null) {
                    val cardDetail = card.data
                    // A delete request takes priority over the side: delete, track, signal and
                    // show Empty.
                    if (deleteRequestedValue) {
                        viewModel.passService.deletePass(card)
                        viewModel.analytics.track(PassDeletedEvent(cardDetail))
                        viewModel.sendEvent(
                            PassViewModelEvent.PassDetailPassDeleted
                        )
                        PassViewState.Empty
                    } else {
                        when (navigationStateValue) {
                            PassSide.FRONT -> {
                                if (!viewModel.frontFeedStarted) {
                                    viewModel.frontFeedStarted = true
                                    g_2.d(ob.a_2.f0(viewModel), null, 0, PassFrontJob(viewModel, card, null), 3)
                                }
                            }

                            PassSide.BACK -> {
                                if (!viewModel.backEventSent) {
                                    viewModel.backEventSent = true
                                    viewModel.analytics.track(
                                        PassBackViewedEvent(cardDetail)
                                    )
                                }
                            }
                        }

                        // The button appears only when the pass has other items.
                        val showOtherButton = cardDetail.otherItems.isNotEmpty()

                        when (navigationStateValue) {
                            PassSide.FRONT -> {
                                val passcode = cardDetail.barcode
                                val passcodeValue = passcode.content()
                                val barcodeTypeValue =
                                    passcode.format()
                                        ?: BarcodeFormat.Default
                                val barcodeData =
                                    viewModel.barcodeManager.createBarcode(
                                        barcodeTypeValue,
                                        passcodeValue
                                    )

                                PassViewState.Front(
                                    cardDetail,
                                    barcodeData,
                                    flipLockedValue,
                                    showOtherButton,
                                    FlipPassAction(viewModel)
                                )
                            }

                            PassSide.BACK -> {
                                PassViewState.Back(cardDetail)
                            }
                        }
                    }
                } else {
                    // After a requested delete the feed can legitimately emit no pass; only an
                    // unrequested absence is logged and reported as a load failure.
                    if (!deleteRequestedValue) {
                        g60.a_2.d(
                            Error(
                                "PassViewModel There is no syncedPass with " +
                                    "this id: ${viewModel.resourcePath}"
                            )
                        )
                        viewModel.sendEvent(
                            PassViewModelEvent.PassDetailFailedToLoad
                        )
                    }
                    PassViewState.Empty
                }
            }
        ).D(computation).x(s20.b_2.a())
        // Feed errors go to FeedErrorHandler, which logs them and supplies the replacement stream.
        val feedWithFallback = d30.k0_2(feed, FeedErrorHandler).F(computation)
        viewStateLiveData = l0_2(feedWithFallback)
    }

    override fun viewState(): LiveData<PassViewState> {
        return viewStateLiveData
    }

    fun flipPass() {
        val navigationState = navigationStateSubject.j()
        // A missing side value is logged, not thrown, and the flip is ignored.
        if (navigationState == null) {
            g60.a_2.e(
                NullPointerException("navigation state is null"),
                "PassViewModel: navigation state was null"
            )
        } else {
            when (navigationState) {
                PassSide.FRONT -> {
                    if (flipLocked.j() == false) {
                        sendEvent(PassViewModelEvent.PassDetailPassDeleted)
                    } else {
                        // On a locked front side the flip only releases the lock and does not
                        // change side.
                        flipLocked.e(false)
                    }
                }
                // Flipping from the back always returns to the front.
                PassSide.BACK -> navigationStateSubject.e(PassSide.FRONT)
            }
        }
    }

    @h0_2(r_2.a_2.ON_PAUSE)
    fun onPause() {
        // Disposes what onStart added, so each start/pause pair leaves no app index subscription
        // behind.
        disposables.f()
    }

    @h0_2(r_2.a_2.ON_START)
    fun onStart() {
        val firstPass = passService.getPassFeed(resourcePath).r()
        val appIndexTracking = h30.i_2(
            firstPass,
            n_2 { pass: Optional<SyncedResource<Pass>> ->
                when (pass) {
                    // No pass, nothing to index: complete at once.
                    Optional.None -> c30.h_2.a

                    is Optional.Some -> {
                        val syncedPass = pass.value
                        val entry = appIndexService.createEntry(syncedPass)
                        val complete = c30.h_2.a
                        val onSubscribe = AppIndexEntryConsumer(entry, appIndexService)
                        val emptyConsumer = z20.a_2.d
                        val emptyAction = z20.a_2.c
                        val started = c30.j_2(complete, onSubscribe, emptyConsumer, emptyAction)
                        c30.j_2(started, emptyConsumer, emptyConsumer, AppIndexEntryAction(entry, appIndexService))
                    }
                }
            }
        )
        val observer = b30.d_2(CompletionAction(0), ErrorLogger)
        appIndexTracking.a(observer)
        // Registered so onPause can dispose it.
        w0_2.P0(disposables, observer)
        // Started on every ON_START, not only the first.
        selveVioService.start()
    }

    object FeedErrorHandler : n_2<Throwable, t20.e_2<PassViewState>> {
        override fun apply(error: Throwable): t20.e_2<PassViewState> {
            g60.a_2.e(error, "error in ${PassViewState::class.java} feed failed")
            g60.a_2.c("PassViewModel: error in pass detail feed")
            @Suppress("UNCHECKED_CAST")
            return d30.e0_2.b as t20.e_2<PassViewState>
        }
    }

    object ErrorLogger : f_2<Throwable> {
        override fun accept(error: Throwable) {
            g60.a_2.e(
                error,
                "PassViewModel: error in app index tracking for passes"
            )
        }
    }

    enum class PassSide {
        FRONT,
        BACK,
    }

    interface PassViewModelFactory {
        fun create(resourcePath: ResourcePath, passSource: PassSource): PassViewModel
    }
}
