/*
 * Turns the service's coupon stream for the path given to initialize into LiveData state and
 * registers it with the base view model. A present coupon becomes a Coupon state. A missing coupon
 * sets the finish action and emits NoCoupon, and a stream error also sets the finish action.
 * initialize must run first, because observe reads the lateinit path.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions

import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.Flowable
import de.belnoza.base.BaseViewModel
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.StoreStyleProvider
import logging.Logger

class AlreLinTermsAndConditionsViewModel(private val alreLinService: AlreLinService) : BaseViewModel<AlreLinTermsAndConditionsAction, AlreLinTermsAndConditionsState>() {

    companion object {
        private const val LOG_TAG = "AlreLinTermsAndConditionsViewModel"
    }

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var couponPath: ResourcePath
    private lateinit var styleProvider: StoreStyleProvider

    override fun observe() {
        // The map runs for every emission, so a coupon that disappears later still ends the screen
        // through finish.
        val feed = alreLinService.getAlreLin(couponPath).map { optional ->
            optional.value?.let { AlreLinTermsAndConditionsState.Coupon(it) } ?: finish()
        }
            .onErrorResumeNext { t: Throwable ->
                Logger.logError(t, "${AlreLinTermsAndConditionsState::class.java.simpleName} feed failed")
                Logger.logError("$LOG_TAG to Live Data Error")
                action = AlreLinTermsAndConditionsAction.FinishTermsAndConditionsActivity
                // This never emits or completes, so after an error the LiveData keeps its last
                // state.
                Flowable.never()
            }
            .let { LiveDataReactiveStreams.fromPublisher(it) }
        addStateFeed(feed)
    }

    fun initialize(couponPath: ResourcePath, styleProvider: StoreStyleProvider) {
        this.couponPath = couponPath
        this.styleProvider = styleProvider
        observe()
    }

    /**
     * This runs inside the map, so it sets the finish action as a side effect and returns NoCoupon
     * as the emitted state.
     */
    private fun finish(): AlreLinTermsAndConditionsState {
        action = AlreLinTermsAndConditionsAction.FinishTermsAndConditionsActivity
        Logger.logError(NullPointerException("Coupon does not exist"), "$LOG_TAG: tried to open a coupon that does not exists")
        return AlreLinTermsAndConditionsState.NoCoupon
    }
}
