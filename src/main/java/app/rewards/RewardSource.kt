/*
 * Contract for reactive streams of the current reward program and its balance.
 */
package app.rewards

import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.util.monad.Option
import io.reactivex.Flowable

interface RewardSource {
    fun observeBalances(): Flowable<RewardProgramBalance>
    fun observePrograms(): Flowable<Option<RewardProgram>>
}
