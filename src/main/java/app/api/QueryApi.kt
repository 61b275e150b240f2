/*
 * Declares the contract for turning app values such as cards, offers, passes, stores, sessions,
 * sync paths, notifications and plain numbers or strings into typed analytics property objects.
 * Most methods return their property object directly. displayProperties, screenProperties and
 * loadIdentityProperties return an AsyncValue instead, so callers must wait for or observe the
 * result before they use it. The interface declares no state and no order of calls, so each method
 * stands alone.
 */
package app.api

import com.google.gson.Gson
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import app.account.AccountInfo
import app.analytics.model.AccountAction
import app.analytics.model.IdentitySource
import app.analytics.model.ListType
import app.analytics.model.PassAction
import app.analytics.model.Placement
import app.analytics.model.RatingSource
import app.analytics.model.ScreenType
import app.analytics.model.ShareTarget
import app.analytics.model.SyncType
import app.analytics.properties.account.AccountProperties
import app.analytics.properties.card.CardProperties
import app.analytics.properties.content.ContentProperties
import app.analytics.properties.count.CountProperties
import app.analytics.properties.details.CardDetailsProperties
import app.analytics.properties.display.DisplayProperties
import app.analytics.properties.duration.DurationProperties
import app.analytics.properties.feature.Feature
import app.analytics.properties.feature.FeatureProperties
import app.analytics.properties.filter.Filter
import app.analytics.properties.filter.FilterProperties
import app.analytics.properties.identity.IdentityProperties
import app.analytics.properties.list.ListProperties
import app.analytics.properties.notification.NotificationProperties
import app.analytics.properties.offer.OfferProperties
import app.analytics.properties.pass.PassProperties
import app.analytics.properties.payload.PayloadProperties
import app.analytics.properties.position.PositionProperties
import app.analytics.properties.provider.ProviderProperties
import app.analytics.properties.rating.RatingProperties
import app.analytics.properties.reminder.Reminder
import app.analytics.properties.reminder.ReminderProperties
import app.analytics.properties.settings.SettingsProperties
import app.analytics.properties.share.ShareProperties
import app.analytics.properties.sync.SyncProperties
import app.analytics.properties.tags.TagProperties
import app.analytics.properties.usage.CardUsageProperties
import app.async.AsyncValue
import app.cards.Card
import app.common.Holder
import app.notifications.NotificationInfo
import app.offer.model.Offer
import app.offers.OfferSource
import app.pass.Pass
import app.payload.Payload
import app.points.PointsBalance
import app.points.PointsStatus
import app.provider.StoreProvider
import app.session.SessionInfo
import app.store.StoreInfo

/**
 * Every method builds its result from its arguments alone, except payloadProperties, which also
 * receives the Gson instance it is given for the payload.
 */
interface QueryApi {
    fun accountProperties(action: AccountAction): AccountProperties

    fun shareProperties(target: ShareTarget): ShareProperties

    fun identityProperties(id: String, name: String, source: String): IdentityProperties

    fun settingsProperties(enabled: Boolean, granted: Boolean, source: String): SettingsProperties

    fun cardProperties(card: Card): CardProperties

    fun offerProperties(offer: Offer): OfferProperties

    fun contentProperties(id: String, title: String, category: String): ContentProperties

    /**
     * total is nullable, so list properties can be built when the list size is unknown, while
     * position, listType and filtered are always required.
     */
    fun listProperties(position: Int, listType: ListType, filtered: Boolean, total: Int?): ListProperties

    /**
     * The result is wrapped in AsyncValue, so display properties for a store, session and offer
     * source may become available only after this call returns.
     */
    fun displayProperties(store: StoreInfo, session: SessionInfo, source: OfferSource): AsyncValue<DisplayProperties>

    fun tagProperties(tags: List<String>): TagProperties

    fun countProperties(count: Int): CountProperties

    fun featureProperties(feature: Feature): FeatureProperties

    fun passProperties(pass: Pass, action: PassAction): PassProperties

    fun positionProperties(position: Int, placement: Placement): PositionProperties

    /**
     * Takes the widest set of inputs: account, provider, current and previous balance, level,
     * session, two resource paths, an optional linked flag and a referrer. It returns
     * AsyncValue<*>, so callers get no compile-time type for the value and must treat it as opaque
     * or cast it.
     */
    fun screenProperties(
        screen: ScreenType,
        account: AccountInfo,
        storeProvider: StoreProvider,
        balance: PointsBalance,
        previousBalance: PointsBalance,
        level: PointsStatus.Level,
        source: OfferSource,
        session: SessionInfo,
        cardPath: ResourcePath,
        providerPath: ResourcePath,
        linked: Boolean?,
        referrer: String,
    ): AsyncValue<*>

    fun syncProperties(syncType: SyncType, path: ResourcePath): SyncProperties

    fun cardUsageProperties(card: Card): CardUsageProperties

    /**
     * enabled is nullable, so a reminder can be described without a known on or off state.
     */
    fun reminderProperties(reminder: Reminder, enabled: Boolean?): ReminderProperties

    fun cardDetailsProperties(details: Card.Details): CardDetailsProperties

    /**
     * The caller supplies the Gson instance, which lets the implementation serialise the payload
     * without owning a Gson of its own.
     */
    fun payloadProperties(payload: Payload, gson: Gson): PayloadProperties

    /**
     * ProviderProperties can be built from a StoreProvider here, from the library Provider DTO
     * below, or from a Card through cardProviderProperties.
     */
    fun storeProviderProperties(storeProvider: StoreProvider): ProviderProperties

    fun providerProperties(provider: Provider): ProviderProperties

    fun ratingProperties(rating: Int, source: RatingSource): RatingProperties

    /**
     * The identity source arrives wrapped in a Holder and the result is asynchronous, unlike the
     * synchronous identityProperties above, which takes id, name and source as strings.
     */
    fun loadIdentityProperties(source: Holder<IdentitySource>): AsyncValue<IdentityProperties>

    fun notificationProperties(notification: NotificationInfo): NotificationProperties

    fun durationProperties(duration: Long): DurationProperties

    fun cardProviderProperties(card: Card): ProviderProperties

    fun filterProperties(filter: Filter): FilterProperties
}
