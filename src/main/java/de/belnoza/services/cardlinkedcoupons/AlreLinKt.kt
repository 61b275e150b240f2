package de.belnoza.services.cardlinkedcoupons

import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AlreLinActivationRequestedEvent
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.SelectedCouponState
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import unnamed.DiagnosticLog

/**
 * Activation is requested only after the composer's Single succeeds, and the analytics event is
 * triggered just before it. On error the failure is logged and no activation is requested. The
 * caller owns the returned Disposable.
 */
fun AlreLin.requestActivation(
    card: LoyaltyCardPlus,
    pointsService: PointsService,
    alreLinService: AlreLinService,
    analytics: Analytics
): Disposable {
    // Composition runs on the io scheduler; both callbacks, including the activation request, run
    // on the main thread.
    return PointsAndAlreLinSingleComposer
        .compose(card, pointsService, alreLinService)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onError = {
                DiagnosticLog.log(
                    it,
                    "AlreLinEvent: card linked coupon activation request event error"
                )
            },
            onSuccess = {
                analytics.trigger(
                    AlreLinActivationRequestedEvent(
                        card,
                        it.first,
                        it.second,
                        this
                    )
                )

                alreLinService.requestAlreLinActivation(this)
            }
        )
}

/**
 * Filters list of card linked coupons by coupon states.
 * @param selectedCouponState which state should be used to filter coupons
 * @param applyFilter should filter be applied
 */
fun List<AlreLin>.filterBy(
    selectedCouponState: SelectedCouponState,
    applyFilter: Boolean = true
): List<AlreLin> {
    // With applyFilter false the same list instance is returned, not a copy.
    if (applyFilter.not()) {
        return this
    }

    return this.filter {
        return@filter when (selectedCouponState) {
            // Active means a state record with non-null data exists; a missing state counts as
            // inactive.
            SelectedCouponState.ACTIVE -> it.state?.data != null
            SelectedCouponState.INACTIVE -> it.state?.data == null
            SelectedCouponState.ALL -> true
        }
    }
}

/**
 * Filters list of card linked coupons by the category of their first tag.
 * @param categoriesEnabled List of category names by which coupons should be filtered
 * @param applyFilter should filter be applied
 */
fun List<AlreLin>.filterBy(
    categoriesEnabled: List<String>,
    applyFilter: Boolean = true
): List<AlreLin> {
    if (applyFilter.not()) {
        return this
    }

    return this.filter { alreLin ->
        val tag = alreLin.value.data.content.tags?.firstOrNull() ?: return@filter false
        // The name is passed through toDefaultLocale before the exact contains check, so entries
        // in categoriesEnabled must be in the same form. An empty categoriesEnabled drops every
        // coupon.
        val tagName = toDefaultLocale(tag.name)

        return@filter categoriesEnabled.contains(tagName)
    }
}
