/*
 * Describes an app start for the reporter: the app type, optionally what launched the app, which
 * section it targets, and a target id. Each secondary constructor maps one Scheme subtype onto
 * these fields, so the caller picks the constructor that fits the scheme kind it matched. report
 * then forwards all five values.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.analytics.reporters.mixpanel.converter.toAppStartSource
import de.belnoza.services.stimulus.Scheme

/**
 * As a data class, two starts compare equal when all five fields match, shareToken included.
 */
data class AppStartedEvent(
    private val appType: MixpanelInterface.AppType,
    private val source: MixpanelInterface.AppStartFromSourceSource?,
    private val targetSection: MixpanelInterface.AppStartFromSourceTargetSection?,
    private val targetId: String?,
    private val shareToken: String? = null,
) : AnalyticsEvent {

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.CardAdd) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARD_ADD,
        targetId = null,
    )

    /**
     * Both card-add schemes map to CARD_ADD with no target id. shareToken is left at its null
     * default here too, as it is in every secondary constructor.
     */
    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.CardAddWithToken) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARD_ADD,
        targetId = null,
    )

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.CardShare) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARD_SHARE,
        targetId = null,
    )

    /**
     * Schemes that point at one item pass scheme.id as targetId, while the matching list schemes
     * (CardList, OfferList) share the same section but send null.
     */
    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.Cards) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARDS,
        targetId = scheme.id,
    )

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.CardList) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARDS,
        targetId = null,
    )

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.Passes) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.PASSES,
        targetId = scheme.id,
    )

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.Offers) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.OFFERS,
        targetId = scheme.id,
    )

    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.OfferList) : this(
        appType = appType,
        source = scheme.source,
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.OFFERS,
        targetId = null,
    )

    /**
     * SignUps holds a source of a different type, which is converted with toAppStartSource; the
     * safe call keeps a null source null instead of converting it.
     */
    constructor(appType: MixpanelInterface.AppType, scheme: Scheme.SignUps) : this(
        appType = appType,
        source = scheme.source?.toAppStartSource(),
        targetSection = MixpanelInterface.AppStartFromSourceTargetSection.CARD_SIGNUP,
        targetId = scheme.id,
    )

    /**
     * A plain start with no deep-link scheme: only the app type is known, so the source, section
     * and target stay null.
     */
    constructor(appType: MixpanelInterface.AppType) : this(
        appType = appType,
        source = null,
        targetSection = null,
        targetId = null,
    )

    override fun report(reporter: Reporter) {
        reporter.reportAppStart(
            appType,
            source,
            targetSection,
            targetId,
            shareToken,
        )
    }
}
