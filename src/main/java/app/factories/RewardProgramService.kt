/*
 * Contract for observing the current reward program and the user's matching balance as RxJava
 * streams.
 */
package app.factories

import common.monad.Option
import app.model.RewardProgram
import app.model.RewardProgramBalance
import io.reactivex.rxjava3.core.Flowable

interface RewardProgramService {
    fun observeRewardProgram(): Flowable<RewardProgramBalance>
    fun observeNextRewardProgram(): Flowable<Option<RewardProgram>>
}
