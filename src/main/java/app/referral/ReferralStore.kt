package app.referral

import Kk.f_2
import Lk.H_2
import app.model.Referral
import app.model.ReferralReceipt
import common.monad.Option

/**
 * Referral and receipt values, each paired with an observer that reacts to their synced state.
 */
interface ReferralStore {

    val referral: H_2<Option<Referral>>

    fun observeReferral(): f_2<Unit>

    val receipt: H_2<Option<ReferralReceipt>>

    fun observeReceipt(): f_2<Unit>

    fun observeSavedReceipt(token: String): f_2<Unit>

}
