package app.achievement

import app.model.Achievement
import app.model.AchievementClaimState
import app.model.AchievementRequirementState
import app.model.UserAchievement
import app.model.UserAchievementClaimState
import app.model.UserAchievementRequirementState
import sync.SyncedData

/**
 * The state is computed from the achievement's requirement and its stored states. The state fields
 * are null when no stored record shares the achievement's resource id.
 */
sealed class WrappedAchievement(
        val state: WrappedAchievement.State
) {
    class Global(
            val achievement: SyncedData<Achievement>,
            state: State,
            val requirementState: SyncedData<AchievementRequirementState>?,
            val claimState: SyncedData<AchievementClaimState>?

    ) : WrappedAchievement(state)

    class User(
            val achievement: SyncedData<UserAchievement>,
            state: State,
            val requirementState: SyncedData<UserAchievementRequirementState>?,
            val claimState: SyncedData<UserAchievementClaimState>?
    ) : WrappedAchievement(state)

    /**
     * UNKNOWN entries are filtered out before emission, so observers only receive the other four
     * states.
     */
    enum class State {
        /**
         * The requirement is not met, or can never be met, and no claim exists.
         */
        NOT_FULFILLED,
        UNKNOWN,

        /** The requirement of the achievement is fulfilled; it can be submitted.
         */
        FULFILLED,

        /** A claim for the achievement has been requested.
         */
        CLAIM_REQUESTED,

        /** The achievement has been claimed.
         */
        CLAIMED
    }
}
