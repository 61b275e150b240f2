/*
 * Holds one coupon's screen state for a card's coupon screen. Dagger supplies the services, and
 * the caller supplies the coupon path, card and hosting activity through Factory. The state
 * streams the service's coupon and maps each emission with CouponDetailMapper. CouponViewTracker
 * runs after each emission passes downstream, and the upstream work runs on the IO scheduler.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import app.cards.base.ProviderStyleSource
import cards.Card
import de.belnoza.ui.cards.detail.coupons.detail.CouponDetailMapper
import coupondetail.HintClickHandler
import app.alrelin.AlreLinService
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import points.PointsService
import ui.mvi.BaseViewModel

internal class CouponDetailViewModel @AssistedInject constructor(
        val analytics: Analytics,
        val pointsService: PointsService,
        val alreLinService: AlreLinService,
        @Assisted couponId: ResourcePath,
        @Assisted val card: Card,
        @Assisted styleProvider: CardDetailCouponDetailActivity
) : BaseViewModel<CouponDetailAction, CouponDetailState>() {

    @AssistedFactory
    internal interface Factory {
        fun create(
                couponId: ResourcePath,
                card: Card,
                activity: CardDetailCouponDetailActivity
        ): CouponDetailViewModel
    }

    val styleProvider: ProviderStyleSource = styleProvider
    val disposables = CompositeDisposable()
    /**
     * Both handlers receive this during construction, before state is assigned, so their
     * constructors must not read state.
     */
    val hintClickHandler = HintClickHandler(this)
    val couponLoadedHandler = CouponLoadedHandler(this)

    var hasLoaded = false

    /**
     * fromPublisher subscribes only while observers are active and cancels when none remain, so
     * the coupon stream restarts whenever the screen becomes active again.
     */
    override val state: LiveData<CouponDetailState> = LiveDataReactiveStreams.fromPublisher(
            alreLinService.observeCoupon(couponId)
                    .doAfterNext(CouponViewTracker(this))
                    .map(CouponDetailMapper(this))
                    .subscribeOn(Schedulers.io())
    )

    override fun clear() = disposables.dispose()
}
