/*
 * Maps the card stream for one ResourcePath to screen states. A card becomes Showing with its
 * provider name and barcode, and a null card becomes Finished. When the first card arrives, it
 * also starts a combined points-and-coupons feed that is handed to ScanningModeReporter. That feed
 * lives in disposables until onCleared. The states are exposed as LiveData that keeps only the
 * latest value.
 */
package de.belnoza.ui.cards.detail.card

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.Action
import app.base.BaseViewModel
import app.alrelin.AlreLinService
import app.scanning.ScanningModeErrorLogger
import app.scanning.ScanningModeReporter
import app.tracking.EventSink
import app.card.combine.StateCombiner
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import points.PointsService
import javax.inject.Provider

class ScanningModeViewModel @AssistedInject constructor(
    private val loyaltyCardService: Provider<LoyaltyCardService>,
    private val pointsService: Provider<PointsService>,
    private val couponsService: Provider<AlreLinService>,
    val analytics: Provider<EventSink>,
    @Assisted path: ResourcePath
) : BaseViewModel<Action, ScanningModeState>() {

    @AssistedFactory
    interface Factory {
        fun createViewModel(path: ResourcePath): ScanningModeViewModel
    }

    /**
     * Holds only the points-and-coupons feed. The card stream itself is subscribed through the
     * LiveData.
     */
    private val disposables = CompositeDisposable()
    private val state: LiveData<ScanningModeState>

    // Points and coupons are subscribed to only once, for the first card found
    private var feedStarted = false

    override val uiStates: LiveData<ScanningModeState>
        get() = state

    /**
     * Builds the pipeline at construction. The LiveData subscribes to it only while it has active
     * observers.
     */
    init {
        val obs = loyaltyCardService.get().observeCard(path).toObservable().map { foundCard: LoyaltyCardPlus ->
            val card: LoyaltyCardPlus? = foundCard
            // A null card turns into Finished, which makes the activity close.
            return@map if (card != null) {
                // Later card emissions skip this block. The reporter therefore keeps the first
                // card it was given.
                if (!feedStarted) {
                    feedStarted = true
                    val points = pointsService.get()
                    val coupons = couponsService.get()
                    val pointState = points.getState(card).toObservable()
                    val couponState = coupons.observeState(card).toObservable()

                    // combineLatest emits only after both points and coupons have emitted once.
                    // After that it emits on every change, merged by StateCombiner.
                    val stateFeed = Observable.combineLatest(pointState, couponState, StateCombiner)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(ScanningModeReporter(this, card), ScanningModeErrorLogger)

                    disposables.add(stateFeed)
                }

                // The provider's name becomes the toolbar title.
                ScanningModeState.Showing(card.provider.name, card.barcode)
            } else {
                ScanningModeState.Finished
            }
        }

        // On an error the lambda logs it twice, once with a described message and once with a
        // fixed one, then ends the feed empty.
        state = (
            obs.onErrorResumeNext { e: Throwable ->
                Logger2.e(e, "${ScanningModeState::class.java} feed failed")
                Logger2.e(e, "ScanningModeViewModel: fetching card for scanning mode feed error")

                // Ends the stream without emitting anything. The screen keeps its last state.
                Observable.empty()
            }
                .subscribeOn(Schedulers.io())
        ).toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    /**
     * Disposes only the side feed. The card stream stops when the LiveData loses its observers.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
