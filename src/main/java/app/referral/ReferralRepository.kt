/*
 * Referral operations: one-shot fetch and redeem steps returned as Completables, and continuous
 * views of the referral receipt and the referral record returned as Flowables of Option.
 */
package app.referral

import app.util.monad.Option
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import app.model.Referral
import app.model.ReferralReceipt

interface ReferralRepository {
    fun fetchReferralStatus(): Completable
    fun observeReferralStatus(): Flowable<Option<ReferralReceipt>>
    fun redeemReferral(token: String): Completable
    fun observeReceipts(): Flowable<Option<Referral>>
    fun fetchReceipts(): Completable
}
