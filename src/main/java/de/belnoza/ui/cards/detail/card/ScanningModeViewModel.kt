package de.belnoza.ui.cards.detail.card

import io.reactivex.rxjava3.core.Single
import Lk.I_2
import Lk.L_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import app.base.Action
import app.base.BaseViewModel
import app.alrelin.AlreLinService
import app.scanning.ScanningModeErrorLogger
import app.scanning.ScanningModeReporter
import app.tracking.EventSink
import cardstate.CardStateCombiner
import common.monad.Option
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import store.info.StoreInfoErrorMapper
import app.logging.Logger2
import priderel.LoyaltyCardPlus
import priderel.LoyaltyCardService
import points.PointsService
import providers.Provider2
import rx.Observers

class ScanningModeViewModel @AssistedInject constructor(
    private val loyaltyCardService: Provider2<LoyaltyCardService>,
    private val pointsService: Provider2<PointsService>,
    private val couponsService: Provider2<AlreLinService>,
    private val analytics: Provider2<EventSink>,
    @Assisted path: ResourcePath
) : BaseViewModel<Action, ScanningModeState>() {

    @AssistedFactory
    interface Factory {
        fun createViewModel(path: ResourcePath): ScanningModeViewModel
    }

    private val disposables = Ck.a_2()
    private val state: LiveData<ScanningModeState>

    // Points and coupons are subscribed to only once, for the first card found
    private var feedStarted = false

    override val uiStates: LiveData<ScanningModeState>
        get() = state

    init {
        // A present card maps to Showing. An empty Option maps to Finished, which makes the
        // activity close.
        val obs = loyaltyCardService.get().observeCard(path).v { cardOptional: Option<LoyaltyCardPlus> ->
            val card = cardOptional.orNull()
            return@v if (card != null) {
                // Later emissions still update the title and barcode. They reuse the first points
                // and coupon subscription, even if the card has changed.
                if (!feedStarted) {
                    feedStarted = true
                    val points = pointsService.get()
                    val coupons = couponsService.get()
                    val pointState = points.getState(card).p()
                    val couponState = coupons.observeState(card).p()

                    val stateFeed = s_2.o(pointState, couponState, CardStateCombiner)
                        .l(Yk.a_2.b)
                        .i(Yk.a_2.b)
                        .j(ScanningModeReporter(this, card), ScanningModeErrorLogger)

                    // Kept in disposables so onCleared ends this feed along with the view model.
                    Observers.add(disposables, stateFeed)
                }

                ScanningModeState.Showing(card.provider.name(), card.barcode)
            } else {
                ScanningModeState.Finished
            }
        }

        // On an error the lambda logs it twice, once with a described message and once with a
        // fixed one, then returns I_2.b.
        state = LiveDataReactiveStreams.fromPublisher(
            L_2(obs) { e: Throwable ->
                Logger2.e(e, StoreInfoErrorMapper.describe(e, "error", ScanningModeState::class.java, " feed failed"))
                Logger2.e(e, "ScanningModeViewModel: fetching card for scanning mode feed error")

                I_2.b
            }
                .E(Yk.a_2.b)
        )
    }

    /**
     * Ends the points and coupon feed started in init.
     */
    override fun onCleared() {
        disposables.d()
    }
}
