/*
 * Builds two shared reactive streams of analytics properties, one for the signed-in user and one
 * for the device, and saves each emitted value into the synced data store as a side effect. Each
 * init block gathers feeds from account, card, region, settings, permission, location and platform
 * sources. It merges their latest values with combineLatest, casts them back by list position and
 * assembles a properties object. Each result is converted to an analytics DTO and saved under a
 * path built from the user id, plus the installation id for the device. Both streams share one
 * upstream connection through publish().refCount, so saves run once per emission and only while
 * something is subscribed.
 */
package app.environment

import app.analytics.SessionStore
import app.card.RegionCode
import app.card.UserGlobalProperties
import app.cardtype.HashUtils
import app.country.CountryService
import app.lock.AppLockGate
import app.notification.NotificationChannel2
import app.notifications.CardRepository
import app.offers2.OfferService
import app.providers.DeviceManager
import app.push.PushMessageSource
import app.rater.RatingStore
import app.region.RegionRepository
import app.settings2.SettingsService
import app.sync.resources.CardProvider
import app.sync.resources.ResourceConverters
import app.sync.store.SyncedDataStore
import account.AccountService
import location.LocationService
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import de.belnoza.analytics.properties.deviceglobalproperties.AppAppearance
import de.belnoza.analytics.properties.deviceglobalproperties.DeviceGlobalProperties
import de.belnoza.analytics.properties.deviceglobalproperties.LocationPermission
import de.belnoza.analytics.properties.deviceglobalproperties.NotificationChannel
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.DeviceAnalyticsProperties
import de.belnoza.data.dtos.Region
import app.model.UserAnalyticsProperties
import de.belnoza.belnoza.library.core.common.monads.Optional
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import de.belnoza.belnoza.library.services.priderel.LoyaltyCardPlus
import priderel.LoyaltyCardService
import de.belnoza.belnoza.library.services.offers.model.Offer
import app.permissions.AppStatusProvider
import de.belnoza.belnoza.library.services.permissions.LocationPermissionState
import de.belnoza.belnoza.library.services.referrer.Referrer
import referrer.ReferrerService
import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManager
import de.belnoza.syncclient.path.CollectionPath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import java.math.BigDecimal
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Apart from context, syncStore and applicationInfo, every dependency is read through get() while
 * the init blocks build their feeds, so those reads happen once, during construction.
 */
class GlobalPropertiesService(
    val deviceManager: g9.a_2<DeviceManager>,
    val context: Context,
    val loyaltyCardService: g9.a_2<LoyaltyCardService>,
    val syncStore: SyncedDataStore,
    val accountService: g9.a_2<AccountService>,
    val regionService: g9.a_2<RegionRepository>,
    val appLaunchCounter: g9.a_2<RatingStore>,
    val offerService: g9.a_2<OfferService>,
    val sharedPreferences: g9.a_2<SharedPreferences>,
    val settingsService: g9.a_2<SettingsService>,
    val locationService: g9.a_2<LocationService>,
    val referrerService: g9.a_2<ReferrerService>,
    val permissionService: g9.a_2<AppStatusProvider>,
    val lockService: g9.a_2<AppLockGate>,
    val notificationService: g9.a_2<CardRepository>,
    val pushService: g9.a_2<PushMessageSource>,
    val rewriteEngineManager: g9.a_2<RewriteEngineManager>,
    val countryService: g9.a_2<CountryService>,
    val applicationInfo: g9.a_2<ApplicationInfo>
) : GlobalPropertiesSource {

    /**
     * Assigned in the first init block. publish() does not replay, so a subscriber joining an
     * already connected stream gets nothing until some feed emits again.
     */
    override val userProperties: Flowable<UserGlobalProperties>
    /**
     * Assigned in the second init block, with the same sharing and no-replay behaviour as
     * userProperties.
     */
    override val deviceProperties: Flowable<DeviceGlobalProperties>

    val userCollectionPath by lazy {
        // Requires a signed-in account: a null getAccount() makes the !! throw on first access.
        // The first init block reads this path, so that happens during construction.
        val lockState1 = CollectionPath("users", accountService.get().getAccount()!!.credentials.userId)
        lockState1
    }

    /**
     * Nests the device resource under the user collection, below a "devices" segment and the
     * installation id, so each installation writes its own analytics-properties resource.
     */
    val deviceAnalyticsPath by lazy {
        val lockState1 =
            userCollectionPath.appendSegment("devices").appendSegments(deviceManager.get().installationId)
                .resource("analytics-properties")
        lockState1
    }

    /**
     * User-level resource, written by the userProperties side effect; it sits directly under the
     * user collection, unlike the device one.
     */
    val analyticsPropertiesPath by lazy { userCollectionPath.resource("analytics-properties") }

    /**
     * Runs at construction, after the lazy paths are declared; it forces userCollectionPath
     * through the tags load below.
     */
    init {

        // The mapped account state is read back as a List<String> at position 0 and passed on as
        // the account properties.
        val userPropertiesLive = accountService.get().observeAccountCredentialState().map(LoadResult.ACCOUNT_MAPPER)
            .doOnNext(AccountCredentialsLogger())

        val prideRelLive = loyaltyCardService.get().getAll()
            .doOnNext(PrideRelLogger())

        // ListFlattener turns the region state into the List<Region> that is read at position 2.
        val regionsLive = regionService.get().getState().map(ListFlattener())
            .doOnNext(EnabledRegionsLogger())

        // Flowable.just captures the user id once, at construction, so later account changes never
        // reach this feed. The combiner throws if the wrapped value is null.
        val userIdLive = Flowable.just(Optional.of(accountService.get().getAccount()?.credentials?.userId))
            .doOnNext(UserIdLogger())

        // Loads the user's "tags" resource and maps it to the Boolean read at position 4, which
        // becomes the monetised flag.
        val userMonetisedLive = syncStore
            .load(userCollectionPath.resource("tags"), ResourceConverters.userTagsResource)
            .map(UserTagMonetisedMapper())
            .doOnNext(UserMonetisedLogger())

        // The combiner reads each feed by its position in this list.
        userProperties = Flowable.combineLatest(listOf<Flowable<*>>(
            userPropertiesLive,
            prideRelLive,
            regionsLive,
            userIdLive,
            userMonetisedLive
        )) { resultList ->
            if (resultList.size != 5) {
                // A throw inside the combiner becomes onError, which ends the shared stream for
                // every subscriber.
                throw ArrayIndexOutOfBoundsException("GlobalPropertiesService: the number of feeds should be 5")
            }
            val userPropertiesData = resultList[0] as List<String>
            val prideRelData = resultList[1] as List<LoyaltyCardPlus>
            val regionsData = resultList[2] as List<Region>
            // A missing user id raises IllegalStateException here, which terminates userProperties
            // instead of emitting a partial object.
            val userId = (resultList[3] as Optional<String>).value
                ?: throw IllegalStateException("The user id should not be null")
            val verified = resultList[4] as Boolean

            // Both lists hold each card provider's name() with duplicates removed. For three cards
            // whose providers are named "x", "x" and "y", each list is ["x", "y"].
            val providerIdList = prideRelData.map { it.provider.name() }.distinct()
            // Only backend providers contribute, by backendId, deduplicated. If just the first of
            // those cards has a backend provider with id "b1", this gives ["b1"].
            val providerList = prideRelData.mapNotNull { (it.provider as? CardProvider.Backend)?.backendId }.distinct()
            val cardList = prideRelData.map { it.provider.name() }.distinct()
            // The when has no else, so adding a Region subtype requires a branch here; mapNotNull
            // drops the null that unknown regions yield.
            val regionList = regionsData.mapNotNull { region ->
                when (region) {
                    Region.RegionAirline -> RegionCode.AIRLINE
                    Region.RegionAustria -> RegionCode.AT
                    Region.RegionAustralia -> RegionCode.AU
                    Region.RegionBelgium -> RegionCode.BE
                    Region.RegionBulgaria -> RegionCode.BG
                    Region.RegionBrazil -> RegionCode.BR
                    Region.RegionCanada -> RegionCode.CA
                    Region.RegionSwitzerland -> RegionCode.CH
                    Region.RegionChina -> RegionCode.CN
                    Region.RegionCzechRepublic -> RegionCode.CZ
                    Region.RegionGermany -> RegionCode.DE
                    Region.RegionDenmark -> RegionCode.DK
                    Region.RegionSpain -> RegionCode.ES
                    Region.RegionFinland -> RegionCode.FI
                    Region.RegionFrance -> RegionCode.FR
                    Region.RegionUnitedKingdom -> RegionCode.GB
                    Region.RegionGreece -> RegionCode.GR
                    Region.RegionHongKong -> RegionCode.HK
                    Region.RegionCroatia -> RegionCode.HR
                    Region.RegionHungary -> RegionCode.HU
                    Region.RegionIndonesia -> RegionCode.ID
                    Region.RegionIreland -> RegionCode.IE
                    Region.RegionIsrael -> RegionCode.IL
                    Region.RegionIndia -> RegionCode.IN
                    Region.RegionItaly -> RegionCode.IT
                    Region.RegionJapan -> RegionCode.JP
                    Region.RegionSouthKorea -> RegionCode.KR
                    Region.RegionLuxembourg -> RegionCode.LU
                    Region.RegionMexico -> RegionCode.MX
                    Region.RegionNetherlands -> RegionCode.NL
                    Region.RegionNorway -> RegionCode.NO
                    Region.RegionNewZealand -> RegionCode.NZ
                    Region.RegionPoland -> RegionCode.PL
                    Region.RegionPortugal -> RegionCode.PT
                    Region.RegionRomania -> RegionCode.RO
                    Region.RegionRussia -> RegionCode.RU
                    Region.RegionSweden -> RegionCode.SE
                    Region.RegionSingapore -> RegionCode.SG
                    Region.RegionSlovenia -> RegionCode.SI
                    Region.RegionSlovakia -> RegionCode.SK
                    Region.RegionThailand -> RegionCode.TH
                    Region.RegionTurkey -> RegionCode.TR
                    Region.RegionTaiwan -> RegionCode.TW
                    Region.RegionUkraine -> RegionCode.UA
                    Region.RegionUnitedStates -> RegionCode.US
                    Region.RegionSouthAfrica -> RegionCode.ZA
                    is Region.RegionUnknown -> {
                        // Unknown regions are only logged, with the whole region list in the
                        // message, and then left out of the result.
                        app.logging.Logger2.d(IllegalStateException("The Region day $regionsData is not supported in the EnabledRegions"))
                        null
                    }
                }
            }
            // Positional constructor: the argument order must match UserGlobalProperties. The user
            // id fills two slots, and the card count is passed as a Double, so three cards give
            // 3.0.
            UserGlobalProperties(
                regionList,
                userId,
                userId,
                providerIdList,
                prideRelData.size.toDouble(),
                userPropertiesData,
                cardList,
                providerList,
                verified
            )
        }.doOnNext(object : Consumer<UserGlobalProperties> {
            // Runs for each combined value before it reaches subscribers. Because the stream is
            // published, a single emission saves once no matter how many subscribers there are.
            override fun accept(data: UserGlobalProperties) {
                // Enum-like fields are stored as their label and stay null when absent.
                // numberOfCards goes Double to Long to BigDecimal, so 3.0 becomes 3.
                val localAnalyticsProperty = UserAnalyticsProperties(
                    data.accountProperties,
                    data.providerIds,
                    data.userId,
                    data.enabledRegions.map { it.label },
                    data.isMonetised,
                    BigDecimal.valueOf(data.numberOfCards.toLong()),
                    data.applicationState?.label,
                    data.applicationStateReason?.label,
                    data.cardState?.label,
                    data.currency?.label,
                    data.maskedPan,
                    data.primaryAccountIdentifier,
                    data.productConfigurationId,
                    data.productConfigurationIdentity,
                    data.pricingModel?.label,
                    data.backendProviderIds,
                    data.providerIdList,
                    data.restrictionsGroup?.label,
                    data.verificationRequestState?.label
                )
                // Pairs the converted properties with the user-level analytics path, producing the
                // value that the store saves.
                val analyticsProperty = HashUtils.toSyncedData(
                    analyticsPropertiesPath,
                    localAnalyticsProperty
                )
                // Each emission overwrites the same resource, so the store holds the latest
                // combined user properties.
                syncStore.save(analyticsProperty, ResourceConverters.analyticsUserPropertiesResource)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .publish()
            // Stays connected for 10 seconds after the last subscriber leaves.
            .refCount(10L, TimeUnit.SECONDS, Schedulers.io())
    }

    /**
     * Second init block: builds deviceProperties from 27 feeds. Any feed must emit at least once
     * before the first device value appears.
     */
    init {
        // SessionStore is invoked as a callable. An error or a null result completes this feed
        // without a value, and combineLatest then completes without ever emitting
        // deviceProperties.
        val sessionStoreLive = Maybe.fromCallable(SessionStore(sharedPreferences.get(), context))
            .onErrorComplete()
            .toFlowable()
            .doOnNext(SessionStoreLogger())

        val selveVioEnabledLive = settingsService.get().getSelveVioEnabledFlow()
            .doOnNext(SelveVioEnabledLogger())

        // The same location state feeds both this device-location slot and the Wi-Fi slot below,
        // each through its own mapper.
        val deviceLocationStateLive = locationService.get().getLocationState()
            .map(SessionStateMapper())
            .doOnNext(DeviceLocationStateLogger())

        val pushTokenLive = pushService.get().getPushTokenFeed()
            .map(PushTokenMapper())
            .doOnNext(PushTokenLogger())

        val offerListLive = offerService.get().getAll()
            .doOnNext(OfferListLogger())

        // Read at position 5 as a String device id.
        val deviceIdLive = deviceManager.get().getDeviceDataFlowable().toFlowable()
            .doOnNext(DeviceIdLogger())

        // Read at position 6 as the camera permission Boolean.
        val cameraPermissionLive = permissionService.get().observeAppStatus()
            .doOnNext(CameraPermissionLogger())

        // Read at position 7 as a LocationPermissionState, then mapped to the analytics enum in
        // the combiner.
        val locationPermissionLive = permissionService.get().observeSelveVioStatus()
            .doOnNext(LocationPermissionLogger())

        // Read at position 8 as the notification permission Boolean.
        val notificationPermissionLive = permissionService.get().observeSettingsStatus()
            .doOnNext(NotificationPermissionLogger())

        // A device with no recorded first launch reports the current time instead. The value is
        // then converted to a DateTime and read at position 9.
        val firstAppStartLive = Flowable.just(appLaunchCounter.get().firstLaunchDate ?: System.currentTimeMillis())
            .map(EpochMillisToDateMapper())
            .map(StringWrapMapper())
            .doOnNext(FirstAppStartLogger())

        // The suspend call runs when the feed is subscribed, and its single result is read as an
        // Optional<Referrer>.
        val referrerLive = rxSingle { referrerService.get().observeReferrer() }
            .toFlowable()
            .doOnNext(ReferrerLogger())

        // The language is uppercased with the default locale, for example "en" becomes "EN", and
        // it is captured once at construction.
        val localeLive = Flowable.just(Locale.getDefault().language.uppercase(Locale.getDefault()))
            .doOnNext(LocaleLogger())

        val lockEnabledLive = lockService.get().observeLockState()
            .doOnNext(LockEnabledLogger())

        val rewriteEngineVersionLive = Flowable.just(Optional.of(rewriteEngineManager.get().getRewriteEngineVersion()))
            .doOnNext(RewriteEngineVersionLogger())

        // Display metrics, like the other just() values, are read once and do not follow later
        // configuration changes.
        val displayMetricsLive = Flowable.just(context.resources.displayMetrics)
            .doOnNext(DisplayMetricsLogger())

        // A missing "session_counter" key yields 0.
        val sessionCounterLive = Flowable.just(sharedPreferences.get().getInt("session_counter", 0))
            .doOnNext(SessionCountLogger())

        val timeZoneLive = Flowable.just(TimeZone.getDefault().id)
            .doOnNext(TimeZoneLogger())

        val simCountryCodeLive = Flowable.just(Optional.of(countryService.get().getCountry2()))
            .doOnNext(SimCountryCodeLogger())

        val wifiLocationStateLive = locationService.get().getLocationState()
            .map(WifiLocationStateMapper())
            .doOnNext(WifiLocationStateLogger())

        // True only when the launch count is exactly 1: a count of 0 or 2 both give false.
        val firstSessionLive = Flowable.just(appLaunchCounter.get().count == 1L)
            .doOnNext(FirstSessionLogger())

        val androidIdLive = Flowable.just(Optional.Some(deviceManager.get().getDeviceId()))
            .doOnNext(AndroidIdLogger())

        val installerPackageLive = Flowable.just(Optional.of(context.packageManager.getInstallerPackageName(context.packageName)))
            .doOnNext(InstallerPackageLogger())

        val cameraAutoFocusLive = Flowable.just(context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS))
            .doOnNext(CameraAutoFocusLogger())

        // fromCallable runs these checks on every new upstream subscription, so a reconnect after
        // refCount disconnects runs them again.
        val partnerAppInstalledLive = Flowable.fromCallable(PartnerAppInstalledCheck(this))
            .doOnNext(PartnerAppInstalledLogger())

        val huaweiHealthInstalledLive = Flowable.fromCallable(HuaweiHealthInstalledCheck(this))
            .doOnNext(HuaweiHealthInstalledLogger())

        val externalStorageInstalledLive = Flowable.fromCallable(SdCardInstallCheck(this))
            .doOnNext(ExternalStorageInstalledLogger())

        // Read at position 26 as an Optional<AppAppearance>.
        val appThemeModeLive = Flowable.fromCallable(DarkModeCheck(this))
            .doOnNext(AppThemeModeLogger())

        // The combiner reads each feed by its position in this list.
        deviceProperties = Flowable.combineLatest(
            listOf<Flowable<*>>(
                sessionStoreLive,
                selveVioEnabledLive,
                deviceLocationStateLive,
                pushTokenLive,
                offerListLive,
                deviceIdLive,
                cameraPermissionLive,
                locationPermissionLive,
                notificationPermissionLive,
                firstAppStartLive,
                referrerLive,
                localeLive,
                lockEnabledLive,
                rewriteEngineVersionLive,
                displayMetricsLive,
                sessionCounterLive,
                timeZoneLive,
                simCountryCodeLive,
                wifiLocationStateLive,
                firstSessionLive,
                androidIdLive,
                installerPackageLive,
                cameraAutoFocusLive,
                partnerAppInstalledLive,
                huaweiHealthInstalledLive,
                externalStorageInstalledLive,
                appThemeModeLive
            )
        ) { list ->

            @Suppress("MagicNumber")
            if (list.size != 27) throw ArrayIndexOutOfBoundsException("GlobalPropertiesService: the number of feeds should be exactly 27")

            // The casts are unchecked, so a feed whose element type does not match its slot fails
            // here at runtime.
            val sessionId = list[0] as Optional<String>
            val selveVioEnabled = list[1] as Boolean
            val deviceLocation = list[2] as Optional<BelnozaLocation>
            val pushToken = list[3] as Optional<String>
            val offers = list[4] as List<Offer>
            val deviceId = list[5] as String
            val cameraPermission = list[6] as Boolean
            val locationPermissionState = list[7] as LocationPermissionState
            val notificationPermission = list[8] as Boolean
            val firstAppStart = list[9] as DateTime
            val referrer = list[10] as Optional<Referrer>
            val locale = list[11] as String
            val lockEnabled = list[12] as Boolean
            val rewriteEngineVersion = list[13] as Optional<String>
            val displayMetrics = list[14] as DisplayMetrics
            val sessionCount = list[15] as Int
            val timeZone = list[16] as String
            val simCountryCode = list[17] as Optional<String>
            val wifiLocation = list[18] as Optional<BelnozaLocation>
            val firstSession = list[19] as Boolean
            val androidId = list[20] as Optional<String>
            val installerPackage = list[21] as Optional<String>
            val cameraAutoFocus = list[22] as Boolean
            val partnerAppInstalled = list[23] as Boolean
            val huaweiHealthInstalled = list[24] as Boolean
            val externalStorageInstalled = list[25] as Boolean
            val appAppearance = list[26] as Optional<AppAppearance>

            // Read synchronously on each combination rather than as a feed, so a change in lock
            // support or enabled channels shows up only when some feed emits again.
            val lockSupported = lockService.get().isLockSupported()
            val enabledChannels = notificationService.get().getEnabledChannels()
            // Exhaustive over the three permission states; later, only ALWAYS sets
            // locationAlwaysAllowed, so WhenInUse gives false.
            val locationPermission = when (locationPermissionState) {
                LocationPermissionState.Always -> LocationPermission.ALWAYS
                LocationPermissionState.WhenInUse -> LocationPermission.WHEN_IN_USE
                LocationPermissionState.Denied -> LocationPermission.NO_ACCESS
            }
            // Offer ids and types are deduplicated; offers without a providerId are left out of
            // the provider list.
            val offerIds = offers.map { it.header.id }.distinct()
            val offerProviderIds = offers.mapNotNull { it.header.providerId }.distinct()
            val offerTypes = offers.map { it.header.type }.distinct()
            // Maps each enabled channel one to one into the analytics enum; the when has no else,
            // so adding a channel needs a branch here.
            val notificationChannels = enabledChannels.map { channel ->
                when (channel) {
                    NotificationChannel2.GENERAL -> NotificationChannel.GENERAL
                    NotificationChannel2.LOYALTY_CARD -> NotificationChannel.LOYALTY_CARD
                    NotificationChannel2.OFFERS -> NotificationChannel.OFFERS
                    NotificationChannel2.CARD_ASSISTANT -> NotificationChannel.CARD_ASSISTANT
                    NotificationChannel2.GIFT_CARD -> NotificationChannel.GIFT_CARD
                    NotificationChannel2.DEBUG -> NotificationChannel.DEBUG
                }
            }

            // Positional constructor whose order must match DeviceGlobalProperties. Empty
            // Optionals give null fields. Location delays are measured against the current time at
            // each combination.
            DeviceGlobalProperties(
                deviceId,
                notificationPermission,
                notificationChannels,
                firstAppStart.value,
                pushToken.value,
                locationPermission == LocationPermission.ALWAYS,
                cameraAutoFocus,
                locale,
                sessionId.value,
                lockEnabled,
                sessionCount,
                rewriteEngineVersion.value,
                cameraPermission,
                selveVioEnabled,
                displayMetrics.xdpi.toDouble(),
                displayMetrics.ydpi.toDouble(),
                referrer.value?.source,
                referrer.value?.clickId,
                referrer.value?.content,
                referrer.value?.installReferrer,
                referrer.value?.term,
                referrer.value?.campaign,
                referrer.value?.medium,
                timeZone,
                locationPermission,
                offerIds,
                offerTypes,
                offerProviderIds,
                simCountryCode.value,
                lockSupported,
                deviceLocation.value?.longitude,
                deviceLocation.value?.latitude,
                deviceLocation.value?.accuracy?.toDouble(),
                deviceLocation.value?.getDelaySeconds(System.currentTimeMillis())?.toInt(),
                wifiLocation.value?.longitude,
                wifiLocation.value?.latitude,
                wifiLocation.value?.accuracy?.toDouble(),
                wifiLocation.value?.getDelaySeconds(System.currentTimeMillis())?.toInt(),
                firstSession,
                androidId.value,
                installerPackage.value,
                partnerAppInstalled,
                huaweiHealthInstalled,
                externalStorageInstalled,
                appAppearance.value
            )
        }.doOnNext(object : Consumer<DeviceGlobalProperties> {
            // Runs once per combined device value before subscribers see it, and writes the latest
            // snapshot to the store.
            override fun accept(data1: DeviceGlobalProperties) {

                // DPI values go through toString into BigDecimal, so 440.5 becomes exactly 440.5
                // rather than a binary expansion. The OS version is read from Build at each
                // emission.
                val androidAnalyticsProperties = DeviceAnalyticsProperties(
                    sessionId = data1.sessionId,
                    androidId = data1.androidId,
                    appBuild = "1210",
                    appVersion = "10.67.0",
                    cameraPermission = data1.cameraPermission,
                    selveVioEnabled = data1.selveVioEnabled,
                    buildFlavor = "",
                    firstAppStart = data1.firstAppStart,
                    simCountry = data1.simCountry,
                    referrerMedium = data1.referrerMedium,
                    referrerSource = data1.referrerSource,
                    referrerCampaign = data1.referrerCampaign,
                    referrerTerm = data1.referrerTerm,
                    referrerContent = data1.referrerContent,
                    referrerClickId = data1.referrerClickId,
                    referrerInstall = data1.referrerInstall,
                    appearance = data1.appearance,
                    installedOnExternalStorage = data1.installedOnExternalStorage,
                    hasCameraAutofocus = data1.hasCameraAutofocus,
                    huaweiHealthInstalled = data1.huaweiHealthInstalled,
                    partnerAppInstalled = data1.partnerAppInstalled,
                    firstSession = data1.firstSession,
                    locale = data1.locale,
                    locationAlwaysAllowed = data1.locationAlwaysAllowed,
                    locationPermission = data1.locationPermission?.label,
                    lockEnabled = data1.lockEnabled,
                    platform = "Android",
                    osVersion = Build.VERSION.RELEASE,
                    offerIds = data1.offerIds,
                    notificationPermission = data1.notificationPermission,
                    pushToken = data1.pushToken,
                    rewriteEngineVersion = data1.rewriteEngineVersion,
                    xdpi = data1.xdpi?.let { BigDecimal(it.toString()) },
                    ydpi = data1.ydpi?.let { BigDecimal(it.toString()) },
                    installerPackage = data1.installerPackage,
                    lockSupported = data1.lockSupported,
                    timeZone = data1.timeZone
                )
                // Pairs the device DTO with the per-installation path, so installations under one
                // user do not overwrite each other.
                val device_properties_propertiesHash = HashUtils.toSyncedData(
                    deviceAnalyticsPath,
                    androidAnalyticsProperties
                )
                val androidAnalyticsPropertiesResource = ResourceConverters.analyticsDevicePropertiesResource
                // Each emission overwrites the same device resource with the newest snapshot.
                syncStore.save(
                    device_properties_propertiesHash,
                    androidAnalyticsPropertiesResource
                )
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .publish()
            .refCount(10L, TimeUnit.SECONDS, Schedulers.io())
    }
}
