package app.rewards

import app.model.RewardProgram
import app.sync6.SyncedData
import app.util.monad.Option
import io.reactivex.functions.Function

/**
 * Keeps only the program data. None passes through unchanged, so subscribers still see that no
 * program is active.
 */
object ProgramStateMapper : Function<
        Option<SyncedData<RewardProgram>>,
        Option<RewardProgram>> {
    /**
     * Map the [SyncedData] version to a simpler data type if one exists
     */
    override fun apply(
        rewardProgram: Option<SyncedData<RewardProgram>>)
    : Option<RewardProgram>
    = when (rewardProgram) {
            is Option.Some -> Option.Some(rewardProgram.value.data)
            is Option.None -> Option.None
        }
}
