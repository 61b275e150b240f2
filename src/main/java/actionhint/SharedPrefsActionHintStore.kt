/*
 * Keeps action hint dismissal data in SharedPreferences and derives a shared, reactive cooldown
 * flag from it. recordDismiss writes the dismiss time, the dismiss count and the global close time
 * in one edit. The feed built by setupDismissedCooldownFeed watches those three keys, combines
 * them into a next-allowed timestamp, waits until that time, and then checks the finished flag.
 * observeCooldown hands out one cached feed per hint type for as long as something still
 * references it.
 */
package actionhint

import actionhint.ActionHintType.CARD_LINKED_COUPON_ABOUT
import android.content.SharedPreferences
import app.asset.WeakValueCache
import com.f2prateek.rx.preferences2.RxSharedPreferences
import h50.k0_2
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SharedPrefsActionHintStore constructor(
    private val prefs: SharedPreferences
) :
    ActionHintStore {

    companion object {
        private fun dismissCountKey(type: ActionHintType) = "${type.key}_dismiss_count"
    }

    /**
     * Exposed internally so DismissedCooldownMapper can observe extra keys through the same
     * preferences.
     */
    internal val prefsHelper = RxSharedPreferences.create(prefs)

    /**
     * Holds feeds through weak references keyed by hint type, and its factory builds a feed
     * whenever an entry is missing.
     */
    private val cooldownFlows = WeakValueCache(::setupDismissedCooldownFeed)

    override fun recordDismiss() {
        val type = CARD_LINKED_COUPON_ABOUT
        // An absent count reads as 0, so the first dismissal stores 1.
        val dismissCount = 1 + prefs.getInt(dismissCountKey(type), 0)

        // All three writes go into one apply. The hard-coded dismiss key has to equal the key
        // built from type.key plus _last_dismiss that the feed observes, or the feed never sees
        // the new time.
        prefs.edit()
            .putLong(
                "action_hint_card_linked_coupon_about_last_dismiss",
                System.currentTimeMillis()
            )
            .putInt(
                dismissCountKey(type),
                dismissCount
            )
            .putLong(
                "last_actionhint_closed_timestamp",
                System.currentTimeMillis()
            )
            .apply()
    }

    override fun observeCooldown(): Flowable<Boolean> {
        val type = CARD_LINKED_COUPON_ABOUT
        // flows are only weakly held, so a new one is built once the old one was collected
        val references = cooldownFlows.references
        var flow = references[type]?.get()
        if (flow == null) {
            flow = cooldownFlows.factory(type)
            references[type] = WeakReference(flow)
        }
        return flow
    }

    private fun setupDismissedCooldownFeed(actionHintType: ActionHintType): Flowable<Boolean> {
        // The when expression has to cover every hint type, and the only type shown uses the
        // shared ActionHintType cooldown.
        val cooldownDuration = when (actionHintType) {
            CARD_LINKED_COUPON_ABOUT -> ActionHintType.cooldownDuration
        }
        // combineLatest emits only after each of the three preference flows has produced a value,
        // and it then recomputes the deadline on any change. The 20 ms debounce folds the separate
        // emissions from one recordDismiss edit into a single recomputation.
        return k0_2(
            Flowable.combineLatest(
                RxJavaBridge.toV3Flowable(
                    prefsHelper.getLong(
                        "${actionHintType.key}_last_dismiss"
                    ).asObservable().toFlowable(BackpressureStrategy.LATEST)
                ).subscribeOn(Schedulers.computation()),
                RxJavaBridge.toV3Flowable(
                    prefsHelper.getInteger(
                        dismissCountKey(actionHintType)
                    ).asObservable().toFlowable(BackpressureStrategy.LATEST)
                ).subscribeOn(Schedulers.computation()),
                RxJavaBridge.toV3Flowable(
                    prefsHelper.getLong(
                        "last_actionhint_closed_timestamp"
                    ).asObservable().toFlowable(BackpressureStrategy.LATEST)
                ).subscribeOn(Schedulers.computation()),
                CooldownCalculator(cooldownDuration)::combine
            )
                .subscribeOn(Schedulers.computation())
                .debounce(20, TimeUnit.MILLISECONDS, Schedulers.computation())
        )
            // if the user has no cooldown we return immediately unless the timestamp is in the future in which case we wait
            .switchMap(FutureCooldownMapper::apply)
            .distinctUntilChanged()
            .switchMap(
                DismissedCooldownMapper(
                    this,
                    actionHintType
                )::apply
            )
            .distinctUntilChanged()
            // shares the latest value and keeps the connection for 20 seconds after the last subscriber left
            .replay(1).refCount(20, TimeUnit.SECONDS, Schedulers.computation())
    }

}
