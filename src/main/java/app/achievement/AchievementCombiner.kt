package app.achievement

import accountrecovery.AccountRecoveryCredentialsState
import app.loyalty.LoyaltyCardPlus
import app.model.Achievement
import app.model.AchievementClaimState
import app.model.AchievementRequirement
import app.model.AchievementRequirementState
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState
import io.reactivex.rxjava3.functions.Function8
import sync.SyncedData

/**
 * Pairs each global and user achievement with its requirement and claim state (matched by resource
 * id) and works out its state. User achievements come first; UNKNOWN entries are dropped.
 */
internal class AchievementCombiner(private val service: AchievementServiceImpl) :
    Function8<
            List<SyncedData<Achievement>>,
            List<SyncedData<AchievementRequirementState>>,
            List<SyncedData<AchievementClaimState>>,
            List<SyncedData<UserAchievement>>,
            List<SyncedData<UserAchievementRequirementState>>,
            List<SyncedData<UserAchievementClaimState>>,
            AccountRecoveryCredentialsState,
            List<LoyaltyCardPlus>,
            List<WrappedAchievement>> {

    override fun apply(
        globalAchievements: List<SyncedData<Achievement>>,
        globalRequirementStates: List<SyncedData<AchievementRequirementState>>,
        globalClaimStates: List<SyncedData<AchievementClaimState>>,
        userAchievements: List<SyncedData<UserAchievement>>,
        userRequirementStates: List<SyncedData<UserAchievementRequirementState>>,
        userClaimStates: List<SyncedData<UserAchievementClaimState>>,
        recoveryCredentialState: AccountRecoveryCredentialsState,
        loyaltyCards: List<LoyaltyCardPlus>
    ): List<WrappedAchievement> {
        // An achievement without a requirement can never be met.
        val never = AchievementRequirement(app.model.AchievementRequirementType.Never, null, null)
        val global = globalAchievements.map { achievement ->
            val requirementState = globalRequirementStates.find { it.path.id == achievement.path.id }
            val claimState = globalClaimStates.find { it.path.id == achievement.path.id }
            WrappedAchievement.Global(
                achievement,
                service.computeState(
                    achievement.data.requirement ?: never,
                    requirementState?.data?.state,
                    claimState?.data?.state,
                    loyaltyCards,
                    recoveryCredentialState
                ),
                requirementState,
                claimState
            )
        }
        val user = userAchievements.map { achievement ->
            val requirementState = userRequirementStates.find { it.path.id == achievement.path.id }
            val claimState = userClaimStates.find { it.path.id == achievement.path.id }
            WrappedAchievement.User(
                achievement,
                service.computeState(
                    achievement.data.requirement ?: never,
                    requirementState?.data?.state,
                    claimState?.data?.state,
                    loyaltyCards,
                    recoveryCredentialState
                ),
                requirementState,
                claimState
            )
        }
        return (user + global).filter { it.state != WrappedAchievement.State.UNKNOWN }
    }
}

internal object NextAchievementsLogger : io.reactivex.rxjava3.functions.Consumer<List<WrappedAchievement>> {
    override fun accept(achievements: List<WrappedAchievement>) {
        logging.Logger.debug("AchievementService next achievements ${achievements.size}")
    }
}
