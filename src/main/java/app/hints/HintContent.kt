/*
 * Models a hint to display, coming from three sources: synced server data, a client-built rating
 * hint and a client-built user hint. Every variant exposes the same placement, delay, snooze,
 * style, targeting, action and content values, and turns itself into analytics properties through
 * toNotification. SyncHint computes each value from the wrapped SyncedData on every access and
 * fills in defaults where fields are missing. RateHint and UserHint take their values from
 * constructor parameters, with fixed delay and action for RateHint.
 */
package app.hints

import app.analytics.hint.HintGroupedProperties
import app.analytics.hint.HintSource
import app.asset.localizedText
import app.model.Hint
import app.model.HintPlacement
import app.model.HintSnoozePeriod
import app.model.HintStyle
import app.model.HintTargeting
import app.sync6.SyncedData

sealed class HintContent {

    internal abstract val hintId: String
    /**
     * Place where the hint will be shown
     */
    abstract val placement: HintPlacement

    /**
     * Delay of the rendering from a placement visualization
     */
    abstract val delayMillis: Long

    /**
     * Style of the snooze of the hint
     */
    abstract val style: HintSnoozePeriod

    /**
     * Visual style of the hint
     */
    abstract val icon: HintStyle

    /**
     * Conditions to be satisfied to enable hint
     */
    abstract val condition: HintTargeting?

    /**
     * Action to be applied on hint selection
     */
    abstract val action: HintAction?

    /**
     * Hint content
     */
    abstract val wrappedContent: WrappedHintContent

    /**
     * Analytics properties of the hint
     */
    abstract fun toNotification() : HintGroupedProperties

    /**
     * Getters read hint.data each time they are accessed, so nothing is cached. The illustration
     * comes in beside the synced data rather than from it, and data-class equality compares both.
     */
    data class SyncHint(val hint: SyncedData<Hint>, val illustration: IconResource?) : HintContent() {
        override fun toNotification(): HintGroupedProperties {
            return HintGroupedProperties(
                hintName = hint.data.analytics?.name,
                hintIdentity = hint.path.id,
                hintActionURLScheme = hint.data.action?.url_scheme,
                hintPlacement = hint.data.placement!!.place,
                hintSource = HintSource.SYNC_GLOBAL
            )
        }

        override val hintId: String
            get() = hint.path.id

        /**
         * Throws NullPointerException when the synced hint has no placement; toNotification makes
         * the same assertion, so a synced hint without a placement cannot be reported either.
         */
        override val placement: HintPlacement
            get() = hint.data.placement!!

        /**
         * The priority value is reused as the delay after conversion to Long; a null priority
         * yields 2.
         */
        override val delayMillis: Long
            get() = hint.data.priority?.toLong() ?: 2L

        /**
         * Without a snooze period, the hint snoozes for 7 days (in seconds) with sessions left null.
         */
        override val style: HintSnoozePeriod
            get() = hint.data.snoozePeriod ?: HintSnoozePeriod(seconds = 7L * 24 * 60 * 60, sessions = null)

        override val icon: HintStyle
            get() = hint.data.style ?: HintStyle.RegularHintStyle

        override val condition: HintTargeting?
            get() = hint.data.targeting

        /**
         * An action exists only when a url_scheme is present, so a synced hint is either a deep
         * link or has no action.
         */
        override val action: HintAction?
            get() = hint.data.action?.url_scheme?.let { HintAction.DeepLink(it) }

        /**
         * With no content, all four texts are null; icon is always null for synced hints.
         */
        override val wrappedContent: WrappedHintContent
            get() = WrappedHintContent(
                title = hint.data.content?.title?.localizedText(),
                dismissButtonTitle = hint.data.content?.dismissButtonTitle?.localizedText(),
                positiveButtonTitle = hint.data.content?.acceptButtonTitle?.localizedText(),
                message = hint.data.content?.message?.localizedText(),
                illustration = illustration,
                icon = null
            )

        /**
         * Prints the full path and data, while the client-local variants print only their id.
         */
        override fun toString(): String {
            return "SyncHint(${hint.path}, ${hint.data})"
        }
    }

    // Client-local rating hint.
    data class RateHint(
        override val hintId: String = "loyalty_card_rating_hint",
        val content: WrappedHintContent,
        override val placement: HintPlacement,
        override val style: HintSnoozePeriod,
        override val condition: HintTargeting?,
        override val icon: HintStyle = HintStyle.RegularHintStyle,
        val title: String = "Loyalty cards : Rating hint",
        val onRate: (AppRating) -> Unit
    ) : HintContent() {
        /**
         * The URL scheme is always null because this hint never has an action.
         */
        override fun toNotification(): HintGroupedProperties {
            return HintGroupedProperties(
                hintName = title,
                hintIdentity = hintId,
                hintActionURLScheme = null,
                hintPlacement = placement.place,
                hintSource = HintSource.CLIENT_LOCAL
            )
        }

        /**
         * Always zero, unlike the synced default of 2.
         */
        override val delayMillis: Long
            get() = 0L

        override val action: HintAction?
            get() = null

        override val wrappedContent: WrappedHintContent
            get() = content

        /**
         * Overridden so the output shows only the id rather than the generated form, which would
         * include the content and the onRate lambda.
         */
        override fun toString(): String {
            return "RateHint($hintId)"
        }
    }

    /**
     * Every value is supplied by the caller; the content is returned unchanged as wrappedContent.
     */
    data class UserHint(
        val content: WrappedHintContent,
        override val action: HintAction?,
        override val placement: HintPlacement,
        override val hintId: String,
        override val style: HintSnoozePeriod,
        override val condition: HintTargeting?,
        override val icon: HintStyle,
        override val delayMillis: Long,
        val title: String,
    ) : HintContent() {
        override fun toNotification(): HintGroupedProperties {
            return HintGroupedProperties(
                hintName = title,
                hintIdentity = hintId,
                hintActionURLScheme = (action as? HintAction.DeepLink)?.url,
                hintPlacement = placement.place,
                hintSource = HintSource.CLIENT_LOCAL
            )
        }

        override fun toString(): String {
            return "UserHint($hintId)"
        }


        override val wrappedContent: WrappedHintContent
            get() = content
    }

}
