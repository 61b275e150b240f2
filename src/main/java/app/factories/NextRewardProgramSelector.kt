/*
 * Chooses, from a list of synced reward programs, the one that is active now and has the earliest
 * start. The result is wrapped in an Option that is None when no program is active.
 */
package app.factories

import app.model.RewardProgram
import sync.SyncedData
import common.monad.Option
import app.extensions.toEpochMillis
import io.reactivex.rxjava3.functions.Function

// Keeps the programs that are valid right now and picks the one with the earliest start.
internal object NextRewardProgramSelector :
    Function<List<SyncedData<RewardProgram>>, Option<SyncedData<RewardProgram>>> {

    override fun apply(rewardPrograms: List<SyncedData<RewardProgram>>): Option<SyncedData<RewardProgram>> = rewardPrograms
        .filter { syncedData ->
            val rewardProgram = syncedData.data
            // A missing start counts as 0 here, so such a program always passes the lower bound.
            val validFrom = rewardProgram.validFrom?.toEpochMillis() ?: 0L
            // A missing validTo maps to Long.MAX_VALUE, so the range has no upper bound.
            val validTo = rewardProgram.validTo?.toEpochMillis() ?: Long.MAX_VALUE
            // The clock is read once per program, and both bounds of the range are inclusive.
            val now = System.currentTimeMillis()
            now in validFrom..validTo
        }
        .let { syncedDataList ->
            if (syncedDataList.isEmpty()) return@let null
            var current = syncedDataList[0]
            if (syncedDataList.size == 1) return@let current

            // For ranking, a missing start counts as Long.MAX_VALUE instead, so such a program
            // loses to any program with a start date.
            var validFrom = current.data.validFrom
                ?.toEpochMillis()
                ?: Long.MAX_VALUE

            for (i in 1 until syncedDataList.size) {
                val p = syncedDataList[i]
                val otherValidFrom = p.data.validFrom
                    ?.toEpochMillis()
                    ?: Long.MAX_VALUE

                // The strict comparison keeps the earlier list entry on ties; for example, starts
                // of 10, 5 and 5 select the second program.
                if (validFrom > otherValidFrom) {
                    current = p
                    validFrom = otherValidFrom
                }
            }

            current
        }
        .let { Option.ofNullable(it) }
}
