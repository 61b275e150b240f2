package app.referral

import io.reactivex.rxjava3.core.Flowable

import Kk.f_2
import app.model.Referral
import app.model.ReferralReceipt
import common.monad.Option

/**
 * Referral and receipt values, each paired with an observer that reacts to their synced state.
 */
interface ReferralStore {

    val referral: Flowable<Option<Referral>>

    fun observeReferral(): f_2<Unit>

    val receipt: Flowable<Option<ReferralReceipt>>

    fun observeReceipt(): f_2<Unit>

    fun observeSavedReceipt(token: String): f_2<Unit>

}
