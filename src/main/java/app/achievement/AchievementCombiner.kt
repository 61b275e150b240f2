/*
 * Merges the latest values of six synced achievement collections, the account recovery credential
 * state and the loyalty card list into one list of wrapped achievements. Global achievements come
 * first, then user achievements, each in input order. Each achievement is matched to the
 * requirement and claim entries that share its path id. The service's computeState turns those
 * entries, plus the shared card and credential inputs, into a state before the list is filtered.
 */
package app.achievement

import accountrecovery.AccountRecoveryCredentialsState
import app.achievement.WrappedAchievement.State.UNKNOWN
import app.model.UserAchievement
import sync.SyncedData
import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.functions.Function8

/**
 * Implements RxJava's eight-argument Function8 so an instance can be passed directly to
 * combineLatest; the service reference is its only state and is used only for computeState.
 */
internal class AchievementCombiner(private val service: AchievementServiceImpl) : Function8<
    List<SyncedData<app.model.Achievement>>,
    List<SyncedData<app.model.AchievementRequirementState>>,
    List<SyncedData<app.model.AchievementClaimState>>,
    List<SyncedData<app.model.UserAchievement>>,
    List<SyncedData<app.model.UserAchievementRequirementState>>,
    List<SyncedData<app.model.UserAchievementClaimState>>,
    AccountRecoveryCredentialsState,
    List<LoyaltyCardPlus>,
    List<WrappedAchievement>
    > {
    override fun
            apply(
        globalAchievements: List<SyncedData<app.model.Achievement>>,
        globalRequirementStates: List<SyncedData<app.model.AchievementRequirementState>>,
        globalClaimStates: List<SyncedData<app.model.AchievementClaimState>>,
        userAchievements: List<SyncedData<UserAchievement>>,
        userRequirementStates: List<SyncedData<app.model.UserAchievementRequirementState>>,
        userClaimStates: List<SyncedData<app.model.UserAchievementClaimState>>,
        recoveryCredentialState : AccountRecoveryCredentialsState,
        prideRel: List<LoyaltyCardPlus>
    ): List<WrappedAchievement> {

        // Pairs each achievement with its states by resource id and drops those of unknown state.
        return globalAchievements.map { achievement ->
            val requirementState = globalRequirementStates.firstOrNull { it.path.id == achievement.path.id }
            // A missing entry gives null, which computeState treats as no stored state; when
            // several entries share an id, only the first in list order counts. Each lookup scans
            // the whole list, so the work grows with achievements times states.
            val claimState = globalClaimStates.firstOrNull { it.path.id == achievement.path.id }
            val calculatedReqState = service.computeState(
                requirement=achievement.data.requirement,
                requirementState=requirementState?.data?.state,
                claimState=claimState?.data?.state,
                prideRel = prideRel,
                recoveryState = recoveryCredentialState
            )
            // The raw synced entries are kept beside the computed state because submitAchievement
            // copies an existing claim entry instead of always building a new one.
            WrappedAchievement.Global(
                achievement=achievement,
                state=calculatedReqState,
                requirementState=requirementState,
                claimState=claimState
            )
        }.plus(
            userAchievements.map { achievement ->
                val requirementState = userRequirementStates.firstOrNull { it.path.id == achievement.path.id }
                // User achievements look up states only in the user lists, so a global state with
                // the same id never applies here.
                val claimState = userClaimStates.firstOrNull { it.path.id == achievement.path.id }
                val calculatedReqState = service.computeState(
                    requirement=achievement.data.requirement,
                    requirementState=requirementState?.data?.state,
                    claimState=claimState?.data?.state,
                    prideRel = prideRel,
                    recoveryState = recoveryCredentialState
                )
                WrappedAchievement.User(
                    achievement=achievement,
                    state=calculatedReqState,
                    requirementState=requirementState,
                    claimState=claimState
                )
            }
        ).filter { it.state != UNKNOWN }
    }
}
