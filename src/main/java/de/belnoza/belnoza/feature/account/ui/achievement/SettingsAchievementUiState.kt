/*
 * Immutable state for a screen that shows a reward program header, a list of hints, a list of
 * achievements and an optional terms link. It extends UiState and groups its parts as nested data
 * classes, so equality and copy work on every level of the tree.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.asset.LocalizedText
import app.hint.HintState
import app.views.LoadingButton
import de.belnoza.belnoza.R
import ui.mvi.UiState

/**
 * A null termsAndConditionsModel means the state holds no terms link.
 */
data class SettingsAchievementUiState(
    val rewardProgram: RewardProgram,
    val hints: List<HintState>,
    val achievements: List<Achievement>,
    val termsAndConditionsModel: TermsAndConditionsModel?,
) : UiState() {

    data class RewardProgram(
        val image: Image,
        val title: LocalizedText,
        val description: LocalizedText,
        val numOfTickets: Long,
        val duration: Duration,
    ) {

        data class Duration(
            @DrawableRes val icon: Int,
            val text: LocalizedText,
        )

        /**
         * Because remoteUrl is nullable, fallbackDrawable is the one image source that is always
         * set.
         */
        data class Image(
            val remoteUrl: String?,
            @DrawableRes val fallbackDrawable: Int,
            val activeAnimation: Boolean,
        ) {
            // The fallback drawable is always the bundled reward program illustration
            constructor(
                remoteUrl: String?,
                activeAnimation: Boolean,
            ) : this(remoteUrl, R.drawable.illustration_belnoza_reward_program, activeAnimation)
        }
    }

    data class TermsAndConditionsModel(
        val termsLink: String,
    )

    /**
     * Every field except title is nullable, so an achievement may carry only a title, with no
     * reward or button.
     */
    data class Achievement(
        val title: LocalizedText,
        val description: LocalizedText?,
        @ColorInt val backgroundColor: Int?,
        @ColorInt val titleColor: Int?,
        val reward: Reward?,
        val button: LoadingButton.State?,
    ) {

        /**
         * Unlike the achievement's colors, both ticket colors are non-null, so every Reward must
         * supply them.
         */
        data class Reward(
            val numOfTickets: Long,
            @DrawableRes val ticketIllustration: Int,
            @ColorInt val ticketBackgroundColor: Int,
            @ColorInt val ticketForegroundColor: Int,
        )
    }
}
