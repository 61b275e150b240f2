package app.rewards

import app.model.RewardProgram
import app.sync6.SyncedData
import app.util.monad.Option
import app.util4.timestampToEpochMillis
import io.reactivex.functions.Function

/**
 * When multiple Reward Programs exist, choose only the one most relevant right now
 */
object ActiveProgramSelector :
    Function<List<SyncedData<RewardProgram>>, Option<SyncedData<RewardProgram>>> {
    override fun apply(rewardPrograms: List<SyncedData<RewardProgram>>): Option<SyncedData<RewardProgram>> {
        // Read once so every program is judged against the same instant.
        val now = System.currentTimeMillis()

        // A missing validFrom counts as 0 for the filter, so the start is open. When picking the
        // earliest start, it ranks last. An empty result gives None.
        return rewardPrograms.filter {
            // A missing validTo becomes Long.MAX_VALUE, so such a program has an open end.
            val validTo = it.data.validTo?.let { timestampToEpochMillis(it) } ?: Long.MAX_VALUE
            val validFrom = it.data.validFrom?.let { timestampToEpochMillis(it) } ?: 0L
            now in validFrom..validTo
        }.minByOrNull { it.data.validFrom?.let { timestampToEpochMillis(it) } ?: Long.MAX_VALUE }
            .let { Option.of(it) }
    }
}
