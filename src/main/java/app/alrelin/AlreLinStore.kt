package app.alrelin

import app.loyalty.LoyaltyCardPlus

/**
 *  Storage of a timestamp per loyalty card
 */
interface AlreLinStore {

    /**
     * Get the stored time, 0 if none is stored
     * @param card loyalty card model
     */
    fun load(card: LoyaltyCardPlus): io.reactivex.rxjava3.core.Flowable<Long>

    /**
     * Update the stored time to the current device time
     * @param card loyalty card model
     */
    fun save(card: LoyaltyCardPlus)
}
