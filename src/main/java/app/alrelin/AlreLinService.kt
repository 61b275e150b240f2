/*
 * Contract for the card linked coupon feature of a card: registering and logging out an account,
 * requesting activation of a coupon, watching one coupon together with its state, and watching the
 * feature's overall state.
 */
package app.alrelin

import app.loyalty.LoyaltyCardPlus
import app.model.AlreLinCredentials
import app.model.AlreLinConfig
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable

interface AlreLinService {
    fun register(
        card: LoyaltyCardPlus,
        config: SyncedData<AlreLinConfig>,
        credentials: AlreLinCredentials
    )

    fun activate(alreLin: AlreLin)
    fun observe(path: ResourcePath): Flowable<Option<AlreLin>>
    fun logout(card: LoyaltyCardPlus)
    fun remove(card: LoyaltyCardPlus)

    /** observes the state of the card linked coupon feature for a specific card */
    fun observeState(card: LoyaltyCardPlus): Flowable<AlreLinState>
}
