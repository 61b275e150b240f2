/*
 * Logs each reward program option it receives, including an empty one, under a fixed prefix.
 */
package app.rewards

import logging.Logger
import app.model.RewardProgram
import app.util.monad.Option
import io.reactivex.functions.Consumer

object RewardProgramLogger : Consumer<Option<RewardProgram>> {
    override fun accept(it: Option<RewardProgram>) {
        Logger.log("RewardProgramService next reward program $it")
    }
}
