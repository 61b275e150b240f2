/*
 * Serves the active reward program and its matching balance as reactive streams built from the
 * synced data store. Programs come from a shared collection and are narrowed to one entry by
 * ActiveProgramSelector. Balances come from a collection under the signed-in user's path and are
 * paired with that program by BalanceSelector. The user paths resolve lazily, so a session must
 * exist when balances are first observed.
 */
package app.rewards

import account.AccountService
import app.model.RewardProgram
import app.model.RewardProgramBalance
import app.sync.SyncedResources
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class RewardProgramRepository (
        private val accountService: AccountService,
        private val syncedDataStore: SyncedDataStoreApi
) : RewardSource {
    private val userPath: CollectionPath by lazy {
        // The session id is read with a non-null assertion on first access, so a missing session
        // store or id throws here instead of building a path.
        CollectionPath("users", accountService.sessionStore?.id?.value!!)
    }

    private val rewardProgramsPath: CollectionPath = CollectionPath(listOf("reward-programs"))

    private val balancesPath: CollectionPath by lazy {
        userPath.append("reward-program-balances")
    }

    /**
     * Built once and reused by both observe methods, so balances and programs are derived from the
     * same selected program, or None when no program's validity window contains the current time.
     */
    private val rewardProgramsFlow: Flowable<Option<SyncedData<RewardProgram>>> by lazy {
        syncedDataStore
                .loadCollection<RewardProgram>(rewardProgramsPath, SyncedResources.REWARD_PROGRAMS)
                .map(ActiveProgramSelector)
    }


    /**
     * Emits only after both streams have emitted at least once, then again whenever either of them
     * emits.
     */
    override fun observeBalances(): Flowable<RewardProgramBalance> =
            Flowable.combineLatest(
                    rewardProgramsFlow,
                    syncedDataStore
                            .loadCollection<RewardProgramBalance>(balancesPath, SyncedResources.REWARD_PROGRAM_BALANCES),
                    BalanceSelector
            )

    override fun observePrograms(): Flowable<Option<RewardProgram>> =
            rewardProgramsFlow
                    .map(ProgramStateMapper)
                    .doOnNext(RewardProgramLogger)

    object BalanceSelector : BiFunction<
            Option<SyncedData<RewardProgram>>,
            List<SyncedData<RewardProgramBalance>>,
            RewardProgramBalance> {
        // Falls back in order: the balance whose id equals the active program's id, then the entry
        // with id default, then a zero balance. For example, with an active program X and balances
        // only for default, the default balance's data is returned.
        override fun apply(
                current: Option<SyncedData<RewardProgram>>,
                rewardProgramBalances: List<SyncedData<RewardProgramBalance>>): RewardProgramBalance =
                when (current) {
                    is Option.Some ->
                        // Use the correct balance for a current reward program, if one exists
                        rewardProgramBalances.find { balance ->
                            current.value.path.id == balance.path.id
                        }?.data

                    else -> null
                }
                        // Otherwise take the default entry, if one exists
                        ?: rewardProgramBalances.find { balance ->
                            balance.path.id == "default"
                        }?.data
                        // If all else fails, return an empty balance of 0
                        ?: RewardProgramBalance(0L, null, emptyList())
    }

}
