/*
 * Second stage of the cooldown feed: once the timing cooldown has passed, it decides visibility
 * from whether the card-linked coupon hint was ever finished. It emits true only while no positive
 * finished timestamp is stored.
 */
package actionhint

import actionhint.ActionHintType.CARD_LINKED_COUPON_ABOUT
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

internal class DismissedCooldownMapper(
    private val store: SharedPrefsActionHintStore,
    private val actionHintType: ActionHintType
) : Function<Boolean, Flowable<Boolean>> {
    override fun apply(isCooledDown: Boolean): Flowable<Boolean> {
        // A hint that is still cooling down stays hidden, and the finished preference is never
        // subscribed to.
        if (!isCooledDown) return Flowable.just(false)
        return when (actionHintType) {
            CARD_LINKED_COUPON_ABOUT -> {
                // the hint stays hidden once it was finished
                RxJavaBridge.toV3Flowable(
                    store.prefsHelper.getLong(
                        "action_hint_card_linked_coupon_about_last_finished"
                    ).asObservable().toFlowable(BackpressureStrategy.LATEST)
                )
                    .map(PositiveLongFilter)
                    .map(NotBooleanMapper)
            }
        }
    }
}
