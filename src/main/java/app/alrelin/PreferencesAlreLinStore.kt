/*
 * Keeps one timestamp per loyalty card in a private shared-preferences file, keyed by the card's
 * path string. Load streams the stored value and its later changes, and save overwrites it with
 * the device time.
 */
package app.alrelin

import android.content.Context
import app.loyalty.LoyaltyCardPlus
import com.f2prateek.rx.preferences2.RxSharedPreferences
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class PreferencesAlreLinStore(
    context: Context
) : AlreLinStore {

    private val preferences = RxSharedPreferences.create(
        context.getSharedPreferences(
            "card_linked_coupon",
            Context.MODE_PRIVATE
        )
    )

    /**
     * Emits the stored value, or 0 when none is stored, and then each change. LATEST keeps only
     * the newest value under backpressure, and the subscription runs on the io scheduler.
     */
    override fun load(card: LoyaltyCardPlus): Flowable<Long> =
        RxJavaBridge.toV3Flowable(
            preferences.getLong(card.loyaltyCard.path.asString(), 0L).asObservable().toFlowable(BackpressureStrategy.LATEST)
        )
            .subscribeOn(Schedulers.io())

    override fun save(card: LoyaltyCardPlus) {
        preferences.getLong(card.loyaltyCard.path.asString(), 0L).set(System.currentTimeMillis())
    }
}
