/*
 * Reads the display fields of a WrappedAchievement by branching on its Global or User case and
 * taking each value from the wrapped achievement's data, or from its claim state for the claim
 * type. Only title and subtitle depend on the private fulfilled check; the other fields pass the
 * stored value through unchanged.
 */
package app.achievement

import app.model.AchievementAction
import app.model.AchievementClaimStateType
import app.model.LanguageLocalizedString
import java.math.BigDecimal

/**
 * Fields of the wrapped achievement, read the same way for global and user achievements. Once the
 * requirement is fulfilled the fulfilled title and description are shown when they are set.
 */
private val WrappedAchievement.fulfilled: Boolean
    get() = state == WrappedAchievement.State.FULFILLED ||
        state == WrappedAchievement.State.CLAIM_REQUESTED ||
        state == WrappedAchievement.State.CLAIMED

/**
 * A FULFILLED, CLAIM_REQUESTED or CLAIMED achievement shows titleFulfilled, and title when that is
 * null; every other state shows title even if titleFulfilled is set.
 */
val WrappedAchievement.title: LanguageLocalizedString?
    get() = when (this) {
        is WrappedAchievement.Global -> achievement.data.run { if (fulfilled) titleFulfilled ?: title else title }
        is WrappedAchievement.User -> achievement.data.run { if (fulfilled) titleFulfilled ?: title else title }
    }

/**
 * Uses the same state rule as title, with descriptionFulfilled falling back to description.
 */
val WrappedAchievement.subtitle: LanguageLocalizedString?
    get() = when (this) {
        is WrappedAchievement.Global -> achievement.data.run { if (fulfilled) descriptionFulfilled ?: description else description }
        is WrappedAchievement.User -> achievement.data.run { if (fulfilled) descriptionFulfilled ?: description else description }
    }

val WrappedAchievement.action: AchievementAction?
    get() = when (this) {
        is WrappedAchievement.Global -> achievement.data.action
        is WrappedAchievement.User -> achievement.data.action
    }

/**
 * Taken from claimableCredits, so null whenever the data sets no credits.
 */
val WrappedAchievement.points: Long?
    get() = when (this) {
        is WrappedAchievement.Global -> achievement.data.claimableCredits
        is WrappedAchievement.User -> achievement.data.claimableCredits
    }

val WrappedAchievement.weight: BigDecimal?
    get() = when (this) {
        is WrappedAchievement.Global -> achievement.data.weight
        is WrappedAchievement.User -> achievement.data.weight
    }

/**
 * Null when claimState is null or carries no data.
 */
val WrappedAchievement.claimStateType: AchievementClaimStateType?
    get() = when (this) {
        is WrappedAchievement.Global -> claimState?.data?.state
        is WrappedAchievement.User -> claimState?.data?.state
    }
