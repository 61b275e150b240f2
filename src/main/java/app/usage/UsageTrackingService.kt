package app.usage

import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * Each resource kind (loyalty card, pass, gift card) has one method to record a use and one to
 * observe the result. All observe methods produce the same UsageProfile shape and fall back to
 * zero counts, a zero last-used time and no locations when nothing is stored. Tracking records at
 * most one location per use.
 */
interface UsageTrackingService {

    /**
     * Increments the usage count of a loyalty card, and possibly collects the GPS and time
     * of the request, to the card's usage profile
     *
     * @param cardPath the path to the loyalty card
     */
    fun trackCardUsage(cardPath: ResourcePath): Completable

    /**
     * Observe a loyalty card's usage profile. That is, the amount of total uses,
     * locations, and last used time.
     *
     * @param cardPath the path to the loyalty card
     * @return the usage profile in the store, or a default value, if the card does not have one
     */
    fun observeCardUsages(cardPath: ResourcePath): Flowable<UsageProfile>

    /**
     * Observe a gift card's usage profile. That is, the amount of total uses,
     * locations, and last used time.
     *
     * @param giftCardResourcePath the path to the gift card
     * @return the usage profile in the store, or a default value, if the card does not have one
     */
    fun observeGiftCardUsage(giftCardResourcePath: ResourcePath): Flowable<UsageProfile>

    /**
     * Observe a pass's usage profile. That is, the amount of total uses,
     * locations, and last used time.
     *
     * @param passPath the path to the pass
     * @return the usage profile in the store, or a default value, if the pass does not have one
     */
    fun observePassUsages(passPath: ResourcePath): Flowable<UsageProfile>

    /**
     * Increments the usage count of a pass, and possibly collects the GPS and time
     * of the request, to the pass's usage profile
     *
     * @param passPath the path to the pass
     */
    fun trackPassUsage(passPath: ResourcePath): Completable

    /**
     * Increments the usage count of a gift card, and possibly collects the GPS and time
     * of the request, to the gift card's usage profile
     *
     * @param giftCardResourcePath the path to the gift card
     */
    fun trackGiftCardUsage(giftCardResourcePath: ResourcePath): Completable
}
