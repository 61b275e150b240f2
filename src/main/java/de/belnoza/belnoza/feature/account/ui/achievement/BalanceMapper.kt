/*
 * Extracts claimedCredits from a reward program balance, the first step of the view model's
 * claim-animation stream.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import app.model.RewardProgramBalance
import io.reactivex.rxjava3.functions.Function

object BalanceMapper : Function<RewardProgramBalance, Long> {

    override fun apply(it: RewardProgramBalance): Long = it.claimedCredits

}
