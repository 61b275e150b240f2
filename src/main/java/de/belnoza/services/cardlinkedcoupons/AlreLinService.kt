package de.belnoza.services.cardlinkedcoupons

import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinCredentials
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Observable

/**
 * The account and activation methods return Unit, so callers get no result or error back from
 * them. State and coupons are read through the observable feeds. getAlreLin emits an
 * Optional, so an activated coupon may be absent for the given path.
 */
interface AlreLinService {

    /**
     * Observable of all available [AlreLinState] i.e. state of all coupons that user can activate
     * for the given loyalty card.
     *
     * @param card - The loyalty card whose [AlreLinState] is to be returned.
     */
    fun getAlreLinStateFeed(card: LoyaltyCardPlus): Observable<AlreLinState>

    /**
     * @param path The resource path of an activated coupon
     * @return Observable of the activated [AlreLin].
     */
    fun getAlreLin(path: ResourcePath): Observable<Optional<AlreLin>>

    /**
     * Registers the [LoyaltyCardPlus] at the card linked coupon service.
     *
     * @param card The card to be registered
     * @param alreLinConfig Used to populate form fields (labels/hints) and provide criterion for validation e.g. length and format.
     * @param credentials Form inputs from the user e.g. email, password, postal code etc.
     */
    fun createAlreLinAccount(
        card: LoyaltyCardPlus,
        alreLinConfig: SyncedData<AlreLinConfig>,
        credentials: AlreLinCredentials
    )

    /**
     * Request service to remove the card linked coupon account.
     *
     * @param card -The loyalty card whose card linked coupon account is to be removed.
     */
    fun removeAlreLinAccount(card: LoyaltyCardPlus)


    /**
     * Request service to activate the [coupon].
     */
    fun requestAlreLinActivation(coupon: AlreLin)
}
