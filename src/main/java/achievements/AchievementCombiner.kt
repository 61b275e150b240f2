/*
 * Builds the achievement list from the latest snapshots of six synced collections, the recovery
 * credentials state and the loyalty cards. AchievementServiceImpl.observeAchievements passes this
 * combiner to Flowable.combineLatest, so apply runs again with the newest value of every source
 * whenever any one of them changes. Each global and each user achievement is paired with its
 * requirement and claim state by resource id. Its status comes from
 * AchievementServiceImpl.resolveAchievementState, and it is wrapped as a FinishedAction or an
 * OfferDetailViewModelFactory.
 */
package achievements

import accountrecovery.AccountRecoveryCredentialsState
import app.loyalty.LoyaltyCardPlus
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function8
import app.model.Achievement
import app.model.AchievementClaimState
import app.model.AchievementRequirementState
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState

/**
 * The eight type parameters give the order of apply's arguments, and that order must match the
 * order of sources passed to combineLatest; the service is only forwarded to
 * resolveAchievementState.
 */
class AchievementCombiner(private val service: AchievementServiceImpl) :
    Function8<
            List<SyncedData<Achievement>>,
            List<SyncedData<AchievementRequirementState>>,
            List<SyncedData<AchievementClaimState>>,
            List<SyncedData<UserAchievement>>,
            List<SyncedData<UserAchievementRequirementState>>,
            List<SyncedData<UserAchievementClaimState>>,
            AccountRecoveryCredentialsState,
            List<LoyaltyCardPlus>,
            List<CategoryListAction>> {
    @Throws(Exception::class)
    override fun apply(
        globalAchievements: List<SyncedData<Achievement>>,
        globalRequirementStates: List<SyncedData<AchievementRequirementState>>,
        globalClaimStates: List<SyncedData<AchievementClaimState>>,
        userAchievements: List<SyncedData<UserAchievement>>,
        userRequirementStates: List<SyncedData<UserAchievementRequirementState>>,
        userClaimStates: List<SyncedData<UserAchievementClaimState>>,
        recoveryCredentialState: AccountRecoveryCredentialsState,
        prideRel: List<LoyaltyCardPlus>
    ): List<CategoryListAction> {
        // Each lookup is a linear scan by resource id. If several states share an id, the first
        // one wins. If none matches, the state stays null and resolveClaimState falls back
        // accordingly.
        val globalActions = globalAchievements.map { achievement ->
            val requirementState = globalRequirementStates.find { rs ->
                rs.path.resourceId == achievement.path.resourceId
            }
            val claimState = globalClaimStates.find { cs ->
                cs.path.resourceId == achievement.path.resourceId
            }
            val status = AchievementServiceImpl.resolveAchievementState(
                service,
                achievement.data.requirement,
                requirementState?.data?.state,
                claimState?.data?.state,
                prideRel,
                recoveryCredentialState
            )
            CategoryListAction.FinishedAction(
                achievement,
                status,
                requirementState,
                claimState
            )
        }
        // Same pairing against the user-scoped state lists; wrapping these as
        // OfferDetailViewModelFactory lets claimAchievement pick the user claim-state collection
        // when writing.
        val userActions = userAchievements.map { userAchievement ->
            val requirementState = userRequirementStates.find { rs ->
                rs.path.resourceId == userAchievement.path.resourceId
            }
            val claimState = userClaimStates.find { cs ->
                cs.path.resourceId == userAchievement.path.resourceId
            }
            val status = AchievementServiceImpl.resolveAchievementState(
                service,
                userAchievement.data.requirement,
                requirementState?.data?.state,
                claimState?.data?.state,
                prideRel,
                recoveryCredentialState
            )
            CategoryListAction.OfferDetailViewModelFactory(
                userAchievement,
                status,
                requirementState,
                claimState
            )
        }
        // User achievements come first; entries with an unknown status are dropped.
        return (userActions + globalActions).filter { action -> action.status != CategoryListAction.CancelledAction.UNKNOWN }
    }
}
