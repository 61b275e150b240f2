/*
 * Exposes reward-program data for the signed-in user as RxJava streams read from the synced data
 * store. NextRewardProgramSelector reduces the global program collection to a single current
 * program. observeNextRewardProgram strips the sync wrapper from that program and logs each
 * result. observeRewardProgram pairs the program with the user's balance collection and picks one
 * balance. User paths are built lazily from the session id, so a session must exist when they are
 * first read.
 */
package app.factories

import account.AccountService
import app.model.RewardProgramBalance
import app.model.RewardProgram
import app.sync.store.SyncedDataStore
import sync.SyncedData
import common.monad.Option
import logging.Logger
import app.achievement.AchievementSerializers
import de.belnoza.syncclient.path.CollectionPath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class DefaultRewardProgramService(
    private val accountService: AccountService,
    private val syncedDataStore: SyncedDataStore
) : RewardProgramService {
    /**
     * Reads the session id on first access and caches the path, so later session changes do not
     * update it; with no session id the !! throws at that first read.
     */
    private val userPath: Lazy<CollectionPath> =
        lazy { CollectionPath("users", accountService.sessionStore?.id?.value!!) }

    private val rewardProgramsPath: CollectionPath =
        CollectionPath(listOf("reward-programs"))

    private val balancesPath: Lazy<CollectionPath> =
        lazy { userPath.value.appendSegments("reward-program-balances") }

    /**
     * Lazy, so both observe methods reuse the same Flowable instance; each emitted program list
     * becomes Some of the chosen program or None.
     */
    private val rewardProgramsFlow: Lazy<Flowable<Option<SyncedData<RewardProgram>>>> =
        lazy {
            syncedDataStore.loadCollection(
                rewardProgramsPath, AchievementSerializers.REWARD_PROGRAMS
            ).map(NextRewardProgramSelector)
        }

    /**
     * combineLatest emits only after both sources have emitted once, then again whenever either
     * one changes.
     */
    override fun observeRewardProgram(): Flowable<RewardProgramBalance> = Flowable.combineLatest(
        rewardProgramsFlow.value,
        syncedDataStore.loadCollection(balancesPath.value, AchievementSerializers.REWARD_PROGRAM_BALANCES),
        RewardProgramCombiner
    )

    override fun observeNextRewardProgram(): Flowable<Option<RewardProgram>> = rewardProgramsFlow.value
        .map(RewardProgramMapper)
        .doOnNext(RewardProgramLogger)

    private object RewardProgramMapper :
        Function<Option<SyncedData<RewardProgram>>, Option<RewardProgram>> {

        override fun apply(rewardProgram: Option<SyncedData<RewardProgram>>): Option<RewardProgram> =
            when (rewardProgram) {
                is Option.Some -> Option.Some(rewardProgram.value.data)
                is Option.None -> Option.None
            }
    }

    private object RewardProgramLogger : Consumer<Option<RewardProgram>> {
        override fun accept(rewardProgram: Option<RewardProgram>) {
            Logger.debug("RewardProgramService next reward program $rewardProgram")
        }
    }

    // Prefers the balance of the current program, then the "default" balance, then an empty one.
    private object RewardProgramCombiner :
        BiFunction<Option<SyncedData<RewardProgram>>, List<SyncedData<RewardProgramBalance>>, RewardProgramBalance> {

        override fun apply(
            current: Option<SyncedData<RewardProgram>>,
            rewardProgramBalances: List<SyncedData<RewardProgramBalance>>
        ): RewardProgramBalance {
            var balance: RewardProgramBalance? = null

            if (current is Option.Some) {
                // Example: a current program with id "spring" and balances with ids "default" and
                // "spring" yields the "spring" balance; with no "spring" entry the next step takes
                // "default".
                val balanceByCurrent = rewardProgramBalances.firstOrNull { current.value.path.id == it.path.id }
                balance = balanceByCurrent?.data
            }

            if (balance == null) {
                val balanceDefault = rewardProgramBalances.find { it.path.id == "default" }
                balance = balanceDefault?.data
            }

            // Returned when neither lookup matches, including for an empty balance list, so the
            // stream never emits null.
            return balance ?: RewardProgramBalance(0L, null, emptyMap())
        }
    }
}
