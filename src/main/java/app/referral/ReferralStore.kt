/*
 * Exposes the referral and the referral receipt as streams of optional values, alongside
 * Completable operations that observe them or save a receipt token.
 */
package app.referral

import io.reactivex.rxjava3.core.Flowable

import io.reactivex.rxjava3.core.Completable
import app.model.Referral
import app.model.ReferralReceipt
import common.monad.Option

interface ReferralStore {

    val referral: Flowable<Option<Referral>>

    fun observeReferral(): Completable

    val receipt: Flowable<Option<ReferralReceipt>>

    fun observeReceipt(): Completable

    fun observeSavedReceipt(token: String): Completable

}
