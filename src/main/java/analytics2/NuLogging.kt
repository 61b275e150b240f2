/*
 * Collects analytics data for the app and sends it to Mixpanel. The fetch methods each pass domain
 * models to a lazily obtained QueryApi and return a grouped-properties object. fetchCardState and
 * fetchLoyaltyCard unwrap a `.value` from the result. logEvent first builds a profile from the
 * location-state feed, identifies the Mixpanel people record by its distinct id and hands the
 * profile over. It then builds one user object from the device and recovery feeds, A/B test
 * groups, rollout features and remote-config defaults. It passes that object to the event's
 * addProperties and tracks the result under the event's name.
 */
package analytics2

import analytics.barcode.GiftCardGroupedProperties
import analytics.global.GlobalPropertiesFeeds
import analytics4.AnalyticsEvent
import android.content.SharedPreferences
import app.abtest.AbTestProvider
import app.analytics.carousel2.RenroNiaPageGroupedProperties
import app.api.QueryApi
import app.alrelin.AlreLinState
import app.config2.AppConfig
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import app.events.offer.OfferImpressionGroupedProperties
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenGroupedProperties
import app.events.offeropen.OfferOpenSource
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import app.bratavex.BrataVexGroupedProperties
import app.bratavex.BrataVexSource
import app.pass.Pass
import app.pass3.PassGroupedProperties
import app.provider.ProviderGroupedProperties
import app.remoteconfig.RemoteConfigSource
import app.result.BadFormatError
import app.result.FormattedNumber
import barcode2.Barcode
import card.CardGroupedProperties
import com.google.gson.GsonBuilder
import com.mixpanel.android.mpmetrics.MixpanelAPI
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import giftcard.pricing.GiftCardProductVariantGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import lazy.Lazy
import leaflet3.LeafletOfferPageGroupedProperties
import logging.Logger
import app.model.RenroNiaPage
import app.model.GiftCard
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.LeafletOfferPage
import app.model.LoyaltyCard
import offer.properties.OfferGroupedProperties
import org.json.JSONArray
import org.json.JSONObject
import points.PointsState
import properties.giftcard.GiftCardIdentificationGroupedProperties
import rollout.JalriRixService
import signup.SignUp
import signup2.SignupGroupedProperties
import util.persistent.PersistentLog

/**
 * Every dependency is wrapped in Lazy and read through get() inside the methods; neither the
 * constructor nor the init block calls get(), so building a NuLogging resolves none of them.
 */
class NuLogging(
        private val prefs: Lazy<SharedPreferences>,
        private val globalPropertiesService: Lazy<GlobalPropertiesFeeds>,
        private val groupedPropertiesService: Lazy<QueryApi>,
        private val mixpanel: Lazy<MixpanelAPI>,
        private val abOracle: Lazy<AbTestProvider>,
        private val remoteConfigService: Lazy<RemoteConfigSource>,
        private val jalriRixService: Lazy<JalriRixService>,
) {
    companion object {
        /**
         * Copies only the collection and resourceId of the path into the identification
         * properties; no other part of the path is carried over.
         */
        fun toGiftCardIdentity(giftCardIdentity: ResourcePath): GiftCardIdentificationGroupedProperties =
                GiftCardIdentificationGroupedProperties(
                        collection = giftCardIdentity.collection,
                        resourceId = giftCardIdentity.resourceId
                )
    }

    /**
     * Kotlin's lazy builds this Gson on its first read, in fetchPass, and reuses it after that;
     * serializeNulls makes null fields come out as JSON null instead of being dropped.
     */
    private val gsonLazy =
            lazy {
                GsonBuilder()
                        .serializeNulls()
                        .create()
            }

    /**
     * PersistentLog.level is set on PersistentLog itself rather than on this instance, so creating
     * any NuLogging reassigns it for every other user of PersistentLog.
     */
    init {
        PersistentLog.level = 6
        Logger.log("Nu logging created")
    }

    /**
     * Returns the `.value` of the fetchAll result, not the wrapper that fetchAll returns.
     */
    fun fetchCardState(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState): CardGroupedProperties =
            groupedPropertiesService.get().fetchAll(card, pointsState, alreLinState).value

    /**
     * The arguments are renamed on the way through: barcodeId becomes formattedCardId and
     * pointsState becomes cardState. badFormatError is reduced to its errorType() by a safe call,
     * so a null error passes null, and exception is fixed to null here.
     */
    fun fetchLoyaltyCard(
            loyaltyCard: LoyaltyCard,
            barcode: Barcode,
            provider: ResourceProvider,
            barcodeId: FormattedNumber,
            formattedSecondaryCardId: FormattedNumber?,
            badFormatError: BadFormatError?,
            alreLinState: AlreLinState,
            pointsState: PointsState,
            cardPath: ResourcePath?,
            useDeprecatedCouponEndpoint: Boolean?,
            couponEndpoint: String?
    ): CardGroupedProperties =
            groupedPropertiesService.get().createSync(
                    cardModel = loyaltyCard,
                    barcode = barcode,
                    provider = provider,
                    formattedCardId = barcodeId,
                    formattedSecondaryCardId = formattedSecondaryCardId,
                    badFormatError = badFormatError?.errorType(),
                    alreLinState = alreLinState,
                    cardState = pointsState,
                    exception = null,
                    cardPath = cardPath,
                    useDeprecatedCouponEndpoint = useDeprecatedCouponEndpoint,
                    couponEndpoint = couponEndpoint
            ).value

    /**
     * offer3Feeds is passed on unchanged as pageIndex, with no range check at this level.
     */
    fun fetchPageItems(offer3Feeds: Int, page: RenroNiaPage): RenroNiaPageGroupedProperties =
            groupedPropertiesService.get().createSort(
                    pageIndex = offer3Feeds,
                    offerPageModel = page
            )

    fun fetchGiftCard(giftCard: GiftCard, giftCardIdentity: ResourcePath): GiftCardGroupedProperties =
            groupedPropertiesService.get().createPath(
                    giftCardModel = giftCard,
                    cardPath = giftCardIdentity
            )

    /**
     * Passes the product positionally to createRecord, with no extra context.
     */
    fun fetchGiftCardProduct(giftCardProduct: GiftCardProduct): GiftCardProductBeforeOrderGroupedProperties =
            groupedPropertiesService.get().createRecord(giftCardProduct)

    /**
     * Only productName is required; a null selectedCountry or language is passed through as null.
     */
    fun fetchProduct(productName: String, selectedCountry: String?, language: String?): GiftCardProductGroupedProperties =
            groupedPropertiesService.get().createToken(
                    productName = productName,
                    selectedCountry = selectedCountry,
                    language = language
            )

    fun fetchGiftCardProductVariant(giftCardProductVariant: GiftCardProductVariant): GiftCardProductVariantGroupedProperties =
            groupedPropertiesService.get().createEntry(variant = giftCardProductVariant)

    /**
     * Does the same as fetchPageItems, but for leaflet pages: offer4Feeds goes through unchecked
     * as pageIndex, and the call is createStatus.
     */
    fun fetchPagedItems(offer4Feeds: Int, page: LeafletOfferPage): LeafletOfferPageGroupedProperties =
            groupedPropertiesService.get().createStatus(
                    pageIndex = offer4Feeds,
                    offerPageModel = page
            )

    /**
     * A null source is allowed and is passed straight to createSearch.
     */
    fun fetchByRequest(source: BrataVexSource?): BrataVexGroupedProperties = groupedPropertiesService.get().createSearch(source)

    fun fetchOfferCoupon(offer: Offer): OfferGroupedProperties = groupedPropertiesService.get().createOwner(offer)

    fun fetchPlace(place: OfferImpressionPlace): OfferImpressionGroupedProperties =
            groupedPropertiesService.get().createReport(offerImpressionPlace = place)

    /**
     * isFreshRead is a nullable Boolean, so callers can pass true, false or null, and each is
     * passed on as it is.
     */
    fun fetchSource(source: OfferOpenSource, isFreshRead: Boolean?): OfferOpenGroupedProperties =
            groupedPropertiesService.get().createUpdate(
                    offerSource = source,
                    isFreshRead = isFreshRead
            )

    /**
     * The only caller of gsonLazy, so the first fetchPass call is the one that builds the shared
     * Gson instance.
     */
    fun fetchPass(pass: Pass): PassGroupedProperties = groupedPropertiesService.get().createCodec(pass, gsonLazy.value)

    /**
     * Builds ProviderGroupedProperties from an Offer through createSummary; fetchProviderState
     * returns the same type from a ResourceProvider.
     */
    fun fetchOfferState(offer: Offer): ProviderGroupedProperties = groupedPropertiesService.get().createSummary(offer)

    fun fetchProviderState(provider: ResourceProvider): ProviderGroupedProperties =
            groupedPropertiesService.get().createProvider(provider)

    fun fetchSignUp(signUp: SignUp): SignupGroupedProperties = groupedPropertiesService.get().createHistory(signUp)

    /**
     * Reads the three globalPropertiesService feeds, the A/B provider, the rollout service and the
     * remote-config defaults again on every call, so each tracked event carries the values current
     * at that moment.
     */
    fun logEvent(event: AnalyticsEvent) {
        // The profile object holds only location-state fields and is built in full before anything
        // is sent to Mixpanel.
        val profile =
                JSONObject().apply { val userProfile =
                        globalPropertiesService.get().getLocationStateFeed().value
                // List values are wrapped in a JSONArray so the key holds a JSON array instead of
                // a single object.
                put("account recovery credentials", JSONArray(userProfile.accountRecoveryCredentials))
                // Each region is reduced to its regionCode; for example, two enabled regions
                // become an array of two code strings.
                put("enabled regions", JSONArray(userProfile.enabledRegions.map { it.regionCode }))
                put("is user verified", userProfile.isUserVerified)
                put("number of cards", userProfile.numberOfCards)
                put("user id", userProfile.userId)
                put("provider list", JSONArray(userProfile.providerList))
                put("provider id list", JSONArray(userProfile.providerIdList))
                put("pay available balance", userProfile.payAvailableBalance)
                // With org.json, putting null removes the key, so a null payCardStateCode leaves
                // "pay card state code" out of the profile instead of storing a JSON null.
                put("pay card state code", userProfile.payCardStateCode?.label)
                put("pay currency", userProfile.payCurrency?.label)
                put("pay primary account identifier", userProfile.payPrimaryAccountIdentifier)
                put("pay product configuration identity", userProfile.payProductConfigurationIdentity)
                put("pay product configuration id", userProfile.payProductConfigurationId)
                put("pay card application state code", userProfile.payCardApplicationStateCode?.label)
                put(
                        "pay card application state reason",
                        userProfile.payCardApplicationStateReason?.label
                )
                put(
                        "pay financials last updated",
                        userProfile.payFinancialsLastUpdated
                )

                put("pay masked pan", userProfile.payMaskedPan)
                put("pricing model", userProfile.pricingModel?.label)
                put("restrictions group", userProfile.restrictionsGroup?.label)
                put("verification request state code", userProfile.verificationRequestStateCode?.label)
        }
        // The people record is identified with the current distinct id before the profile is
        // handed over, so the profile update is tied to that id.
        mixpanel.get().people.identify(mixpanel.get().distinctId)
        mixpanel.get().people.f(profile)
        // The user object starts from the device-state feed. It repeats several profile keys and
        // adds "distinct_backend_id", "card list", "pay risk level" and the auto top-up fields.
        val user = JSONObject().apply { val deviceGlobalProperties = globalPropertiesService.get().getDeviceStateFeed().value
                put("enabled regions", JSONArray(deviceGlobalProperties.enabledRegions.map { it.regionCode }))
                put("user id", deviceGlobalProperties.userId)
                put("distinct_backend_id", deviceGlobalProperties.distinctBackendId)
                put("card list", JSONArray(deviceGlobalProperties.cardList))
                put("number of cards", deviceGlobalProperties.numberOfCards)
                put("account recovery credentials", JSONArray(deviceGlobalProperties.accountRecoveryCredentials))
                put("provider list", JSONArray(deviceGlobalProperties.providerList))
                put("provider id list", JSONArray(deviceGlobalProperties.providerIdList))
                put("pay card state code", deviceGlobalProperties.payCardStateCode?.label)
                put("pay currency", deviceGlobalProperties.payCurrency?.label)
                put("pay available balance", deviceGlobalProperties.payAvailableBalance)
                put("pay primary account identifier", deviceGlobalProperties.payPrimaryAccountIdentifier)
                put(
                        "pay product configuration identity",
                        deviceGlobalProperties.payProductConfigurationIdentity
                )
                put("pay product configuration id", deviceGlobalProperties.payProductConfigurationId)
                put("pay risk level", deviceGlobalProperties.payRiskLevel)
                put("is user verified", deviceGlobalProperties.isUserVerified)
                put("pricing model", deviceGlobalProperties.pricingModel?.label)
                put("restrictions group", deviceGlobalProperties.restrictionsGroup?.label)
                put(
                        "pay card application state code",
                        deviceGlobalProperties.payCardApplicationStateCode?.label
                )
                put(
                        "pay card application state reason",
                        deviceGlobalProperties.payCardApplicationStateReason?.label
                )
                put(
                        "pay financials last updated",
                        deviceGlobalProperties.payFinancialsLastUpdated
                )

                put("pay masked pan", deviceGlobalProperties.payMaskedPan)
                put("verification request state code", deviceGlobalProperties.verificationRequestStateCode?.label)
                put(
                        "pay auto top up configured amount",
                        deviceGlobalProperties.payAutoTopUpConfiguredAmount
                )
                put(
                        "pay auto top up configured threshold",
                        deviceGlobalProperties.payAutoTopUpConfiguredThreshold
                )
                put(
                        "pay auto top up configured method",
                        deviceGlobalProperties.payAutoTopUpConfiguredMethod?.label
                )
                put("pay auto top up state code", deviceGlobalProperties.payAutoTopUpStateCode?.label)
        }
        // Recovery-state values are added to the same user object, so any key written here
        // replaces an earlier value under the same name.
        val deviceInfo = globalPropertiesService.get().getRecoveryStateFeed().value
        user.put("device id", deviceInfo.deviceId)
        user.put("analytics schema version", deviceInfo.analyticsSchemaVersion)
        user.put("push enabled", deviceInfo.pushEnabled)
        // Channels are mapped to their labels and wrapped in a JSONArray only when the list is
        // non-null; a null list gives null, and the key is removed.
        user.put("push enabled channels", deviceInfo.pushEnabledChannels?.map { it.label }
                ?.let { labels -> JSONArray(labels) })
        user.put("first app start", deviceInfo.firstAppStart)
        user.put("push token", deviceInfo.pushToken)
        user.put("location enabled", deviceInfo.locationEnabled)
        user.put("has auto focus", deviceInfo.hasAutoFocus)
        user.put("language code", deviceInfo.languageCode)
        user.put("android advertising id", deviceInfo.androidAdvertisingId)
        user.put("lock enabled", deviceInfo.lockEnabled)
        user.put("session", deviceInfo.session)
        user.put("rewrites version", deviceInfo.rewritesVersion)
        user.put("camera permissions granted", deviceInfo.cameraPermissionsGranted)
        user.put("card assistant enabled", deviceInfo.selveVioEnabled)
        user.put("screen:xdpi", deviceInfo.screenXdpi)
        user.put("screen:ydpi", deviceInfo.screenYdpi)
        user.put("install source:referrer", deviceInfo.installSourceReferrer)
        user.put("install source:utm_source", deviceInfo.installSourceUtmSource)
        user.put("install source:utm_medium", deviceInfo.installSourceUtmMedium)
        user.put("install source:utm_term", deviceInfo.installSourceUtmTerm)
        user.put("install source:utm_content", deviceInfo.installSourceUtmContent)
        user.put("install source:utm_campaign", deviceInfo.installSourceUtmCampaign)
        user.put("install source:anid", deviceInfo.installSourceAnid)
        user.put("time zone location", deviceInfo.timeZoneLocation)
        user.put("location permission", deviceInfo.locationPermission?.label)
        user.put("is pay tab visible", deviceInfo.isPayTabVisible)
        user.put("is pay module installed", deviceInfo.isPayModuleInstalled)
        user.put("pay digitization state", deviceInfo.payDigitizationState?.label)
        user.put("is default payment app", deviceInfo.isDefaultPaymentApp)
        user.put("offer list", JSONArray(deviceInfo.offerList))
        user.put("offer id list", JSONArray(deviceInfo.offerIdList))
        user.put("offer group id list", JSONArray(deviceInfo.offerGroupIdList))
        // Same null handling as the push channels: the array is built only from a non-null list,
        // and otherwise the key is dropped.
        user.put(
                "pay card digitized devices",
                deviceInfo.payCardDigitizedDevices?.let { digitizedDevices ->
                    JSONArray(
                            digitizedDevices
                    )
                }
        )
        user.put("sim country code", deviceInfo.simCountryCode)
        user.put(
                "pay wallet number of available credentials",
                deviceInfo.payWalletNumberOfAvailableCredentials
        )
        user.put("system lock screen enabled", deviceInfo.systemLockScreenEnabled)
        user.put("is secure", deviceInfo.isSecure)
        user.put("hce technical id", deviceInfo.hceTechnicalId)
        user.put("wallet card status", deviceInfo.walletCardStatus?.label)
        user.put(
                "wallet payment application status",
                deviceInfo.walletPaymentApplicationStatus?.label
        )
        user.put("djm number of digitized cards", deviceInfo.djmNumberOfDigitizedCards)
        // The statuses list becomes a JSON array when present; when it is null the key is left
        // out.
        user.put(
                "djm list of digitized card status",
                deviceInfo.djmListOfDigitizedCardStatus?.let { statuses -> JSONArray(statuses) }
        )
        // Geo and wifi coordinates are stored as separate flat keys with a "geo:" or "wifi:"
        // prefix rather than as nested objects.
        user.put("geo:longitude", deviceInfo.geoLongitude)
        user.put("geo:latitude", deviceInfo.geoLatitude)
        user.put("geo:accuracy", deviceInfo.geoAccuracy)
        user.put("geo:delay", deviceInfo.geoDelay)
        user.put("wifi:longitude", deviceInfo.wifiLongitude)
        user.put("wifi:latitude", deviceInfo.wifiLatitude)
        user.put("wifi:accuracy", deviceInfo.wifiAccuracy)
        user.put("wifi:delay", deviceInfo.wifiDelay)
        user.put("is first session", deviceInfo.isFirstSession)
        // reportedBy is read without a safe call, so this line needs a non-null reportedBy from
        // the recovery feed.
        user.put("reported by", deviceInfo.reportedBy.label)
        user.put("android id", deviceInfo.androidId)
        user.put("installer package", deviceInfo.installerPackage)
        user.put("is klarna app installed", deviceInfo.isKlarnaAppInstalled)
        user.put("is huawei health app installed", deviceInfo.isHuaweiHealthAppInstalled)
        user.put(
                "is installed on external storage",
                deviceInfo.isInstalledOnExternalStorage
        )
        // This is the last fixed device key; after it come the dynamic keys from tests, features
        // and remote config.
        user.put("app appearance", deviceInfo.appAppearance?.label)
        // Each A/B test adds a key only when assignGroup returns something other than -1; for
        // example, test "t" in group 2 adds "xp:t:bucket" = 2, while group -1 adds nothing.
        abOracle.get().getTests().forEach {
            val group = abOracle.get().assignGroup(it.name)
            if (group != -1) {
                user.put("xp:${it.name}:bucket", group)
            }
        }
        // Unlike the test buckets, every feature is recorded, so an unavailable feature still
        // shows up as "gr:<id>:eligible" = false.
        jalriRixService.get().getFeatures().forEach {
            val enabled = jalriRixService.get().isFeatureAvailable(it.featureId)
            user.put("gr:${it.featureId}:eligible", enabled)
        }
        // Each remote-config default is added under its key with an "ff:" prefix; for example,
        // default "a" becomes "ff:a". A null value removes that key.
        remoteConfigService.get().getDefaults().forEach { (key, value) ->
            user.put("ff:$key", value)
        }
        val eventName = event.eventName
        // The event receives the fully built user object, and whatever addProperties returns is
        // what gets tracked, so the event decides the final property set.
        val extra = event.addProperties(user)
        // Tracking happens only after identify and the profile call above, all on the same lazily
        // obtained Mixpanel instance.
        mixpanel.get().track(eventName, extra)
        // Logs only the event name, not the properties that were sent.
        Logger.log("NuLogging: event with name \"$eventName\" triggered")
        val v = AppConfig.userAgent
    }
}
