/*
 * Immutable snapshot of device, install-source, push, location and wallet facts that goes with
 * analytics events, built by a single constructor that copies its arguments into read-only
 * properties. The constructor fixes reportedBy to CLIENT and analyticsSchemaVersion to a literal.
 * It leaves twelve wallet and pay properties null because it takes no argument for them. equals,
 * hashCode and toString are written out by hand over every property, giving data-class-like value
 * semantics, so any property added must be assigned in the constructor and added to all three
 * methods in the same way.
 */
package payment.device

/**
 * Device-wide properties reported with analytics events.
 */
class DeviceGlobalProperties {
    /**
     * Nullable properties hold null when the caller had no value; in equals a null matches only
     * another null, and in hashCode it contributes 0.
     */
    val deviceId: String?

    val analyticsSchemaVersion: String

    /**
     * Non-nullable Boolean, so hashCode folds it in as 1 or 0 rather than through
     * Boolean.hashCode.
     */
    val pushEnabled: Boolean
    /**
     * Typed as a read-only List, but the constructor stores the caller's ArrayList reference
     * itself, so later changes made through that reference show up in equals, hashCode and
     * toString; elements may be null.
     */
    val pushEnabledChannels: List<OfferCategory?>?
    val firstAppStart: String

    /**
     * Filled from the constructor argument pushTokenResponse, the only argument whose name differs
     * from its property.
     */
    val pushToken: String?
    val locationEnabled: Boolean?
    val hasAutoFocus: Boolean?
    val languageCode: String?

    val androidAdvertisingId: String?
    val lockEnabled: Boolean
    /**
     * Plain Int, never null, added to the hash as is; for example session 3 adds 3 after the
     * running value is multiplied by 31.
     */
    val session: Int
    val rewritesVersion: String?
    val cameraPermissionsGranted: Boolean?
    val selveVioEnabled: Boolean
    /**
     * Like the other nullable Doubles here, hashed through Double.hashCode and printed by toString
     * with a decimal point, for example 440.0.
     */
    val screenXdpi: Double?
    val screenYdpi: Double?
    val installSourceReferrer: String?
    val installSourceUtmSource: String?
    val installSourceUtmMedium: String?
    val installSourceUtmTerm: String?
    val installSourceUtmContent: String?
    val installSourceUtmCampaign: String?
    val installSourceAnid: String?
    val timeZoneLocation: String?
    val locationPermission: LocationPermission?
    val isPayTabVisible: Boolean?
    val isPayModuleInstalled: Boolean?
    val payDigitizationState: DigitizationState?
    val isDefaultPaymentApp: Boolean?

    val offerList: List<String>?

    val offerIdList: List<String>?

    val offerGroupIdList: List<String>?
    val payCardDigitizedDevices: List<String>?
    val simCountryCode: String?
    val payWalletNumberOfAvailableCredentials: Int?
    val systemLockScreenEnabled: Boolean?
    val isSecure: Boolean?
    val hceTechnicalId: String?
    val walletCardStatus: WalletCardStatus?
    val walletPaymentApplicationStatus: WalletPaymentApplicationStatus?
    val djmNumberOfDigitizedCards: Int?

    val djmListOfDigitizedCardStatus: List<String>?
    val geoLongitude: Double?
    val geoLatitude: Double?
    val geoAccuracy: Double?
    val geoDelay: Int?
    val wifiLongitude: Double?
    val wifiLatitude: Double?
    val wifiAccuracy: Double?
    val wifiDelay: Int?
    val isFirstSession: Boolean
    /**
     * Not a constructor argument: always CLIENT for instances made here, so it never makes two of
     * them unequal.
     */
    val reportedBy: ReporterSource
    val androidId: String?
    val installerPackage: String?
    val isKlarnaAppInstalled: Boolean?
    val isHuaweiHealthAppInstalled: Boolean?
    val isInstalledOnExternalStorage: Boolean?
    val appAppearance: AppTheme?

    constructor(
        deviceId: String?,
        pushEnabled: Boolean,
        pushEnabledChannels: ArrayList<OfferCategory?>?,
        firstAppStart: String,
        pushTokenResponse: String?,
        locationEnabled: Boolean?,
        hasAutoFocus: Boolean?,
        languageCode: String?,
        androidAdvertisingId: String?,
        lockEnabled: Boolean,
        session: Int,
        rewritesVersion: String?,
        cameraPermissionsGranted: Boolean?,
        selveVioEnabled: Boolean,
        screenXdpi: Double?,
        screenYdpi: Double?,
        installSourceReferrer: String?,
        installSourceUtmSource: String?,
        installSourceUtmMedium: String?,
        installSourceUtmTerm: String?,
        installSourceUtmContent: String?,
        installSourceUtmCampaign: String?,
        installSourceAnid: String?,
        timeZoneLocation: String?,
        locationPermission: LocationPermission?,
        offerList: List<String>?,
        offerIdList: List<String>?,
        offerGroupIdList: List<String>?,
        simCountryCode: String?,
        systemLockScreenEnabled: Boolean?,
        geoLongitude: Double?,
        geoLatitude: Double?,
        geoAccuracy: Double?,
        geoDelay: Int?,
        wifiLongitude: Double?,
        wifiLatitude: Double?,
        wifiAccuracy: Double?,
        wifiDelay: Int?,
        isFirstSession: Boolean,
        androidId: String?,
        installerPackage: String?,
        isKlarnaAppInstalled: Boolean?,
        isHuaweiHealthAppInstalled: Boolean?,
        isInstalledOnExternalStorage: Boolean?,
        appAppearance: AppTheme?
    ) {
        // Kotlin requires every val to be assigned exactly once before the constructor ends, so a
        // new property will not compile until it is set here; the order of these assignments has
        // no effect because none reads another property.
        reportedBy = ReporterSource.CLIENT
        this.androidId = androidId
        this.installerPackage = installerPackage
        this.deviceId = deviceId
        // This literal is shared by all instances from this constructor, so it never tells two of
        // them apart; changing it changes every hash code.
        analyticsSchemaVersion = "13.33.0"
        this.pushEnabled = pushEnabled
        this.pushEnabledChannels = pushEnabledChannels
        this.firstAppStart = firstAppStart
        pushToken = pushTokenResponse
        this.locationEnabled = locationEnabled
        this.hasAutoFocus = hasAutoFocus
        this.languageCode = languageCode
        this.androidAdvertisingId = androidAdvertisingId
        this.lockEnabled = lockEnabled
        this.session = session
        this.rewritesVersion = rewritesVersion
        this.cameraPermissionsGranted = cameraPermissionsGranted
        this.selveVioEnabled = selveVioEnabled
        this.screenXdpi = screenXdpi
        this.screenYdpi = screenYdpi
        this.installSourceReferrer = installSourceReferrer
        this.installSourceUtmSource = installSourceUtmSource
        this.installSourceUtmMedium = installSourceUtmMedium
        this.installSourceUtmTerm = installSourceUtmTerm
        this.installSourceUtmContent = installSourceUtmContent
        this.installSourceUtmCampaign = installSourceUtmCampaign
        this.installSourceAnid = installSourceAnid
        this.timeZoneLocation = timeZoneLocation
        this.locationPermission = locationPermission
        // This and the other null assignments below (twelve in all) cover properties with no
        // constructor argument, so every instance built here leaves them null; they still take
        // part in equals, hashCode and toString.
        isPayTabVisible = null
        isPayModuleInstalled = null
        payDigitizationState = null
        isDefaultPaymentApp = null
        this.offerList = offerList
        this.offerIdList = offerIdList
        this.offerGroupIdList = offerGroupIdList
        payCardDigitizedDevices = null
        this.simCountryCode = simCountryCode
        payWalletNumberOfAvailableCredentials = null
        this.systemLockScreenEnabled = systemLockScreenEnabled
        isSecure = null
        hceTechnicalId = null
        walletCardStatus = null
        walletPaymentApplicationStatus = null
        djmNumberOfDigitizedCards = null
        djmListOfDigitizedCardStatus = null
        this.geoLongitude = geoLongitude
        this.geoLatitude = geoLatitude
        this.geoAccuracy = geoAccuracy
        this.geoDelay = geoDelay
        this.wifiLongitude = wifiLongitude
        this.wifiLatitude = wifiLatitude
        this.wifiAccuracy = wifiAccuracy
        this.wifiDelay = wifiDelay
        this.isFirstSession = isFirstSession
        this.isInstalledOnExternalStorage = isInstalledOnExternalStorage
        this.isKlarnaAppInstalled = isKlarnaAppInstalled
        this.isHuaweiHealthAppInstalled = isHuaweiHealthAppInstalled
        this.appAppearance = appAppearance
    }

    /**
     * Value equality over every property: identity first, then type, then property-by-property ==
     * joined with &&, which stops at the first mismatch. On nullable values == is null-safe and
     * calls equals, so lists match when they hold equal elements in the same order, and enums
     * match by identity.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference means every property already matches, so the long comparison is
        // skipped.
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this check admits only
        // DeviceGlobalProperties itself; it also rejects null.
        if (other !is DeviceGlobalProperties) return false
        // Comparison order only affects how soon a mismatch is found; hashCode must not use any
        // property that is not compared here, or equal objects could hash differently.
        return deviceId == other.deviceId &&
            analyticsSchemaVersion == other.analyticsSchemaVersion &&
            pushEnabled == other.pushEnabled &&
            pushEnabledChannels == other.pushEnabledChannels &&
            firstAppStart == other.firstAppStart &&
            pushToken == other.pushToken &&
            locationEnabled == other.locationEnabled &&
            hasAutoFocus == other.hasAutoFocus &&
            languageCode == other.languageCode &&
            androidAdvertisingId == other.androidAdvertisingId &&
            lockEnabled == other.lockEnabled &&
            session == other.session &&
            rewritesVersion == other.rewritesVersion &&
            cameraPermissionsGranted == other.cameraPermissionsGranted &&
            selveVioEnabled == other.selveVioEnabled &&
            screenXdpi == other.screenXdpi &&
            screenYdpi == other.screenYdpi &&
            installSourceReferrer == other.installSourceReferrer &&
            installSourceUtmSource == other.installSourceUtmSource &&
            installSourceUtmMedium == other.installSourceUtmMedium &&
            installSourceUtmTerm == other.installSourceUtmTerm &&
            installSourceUtmContent == other.installSourceUtmContent &&
            installSourceUtmCampaign == other.installSourceUtmCampaign &&
            installSourceAnid == other.installSourceAnid &&
            timeZoneLocation == other.timeZoneLocation &&
            locationPermission == other.locationPermission &&
            isPayTabVisible == other.isPayTabVisible &&
            isPayModuleInstalled == other.isPayModuleInstalled &&
            payDigitizationState == other.payDigitizationState &&
            isDefaultPaymentApp == other.isDefaultPaymentApp &&
            offerList == other.offerList &&
            offerIdList == other.offerIdList &&
            offerGroupIdList == other.offerGroupIdList &&
            payCardDigitizedDevices == other.payCardDigitizedDevices &&
            simCountryCode == other.simCountryCode &&
            payWalletNumberOfAvailableCredentials == other.payWalletNumberOfAvailableCredentials &&
            systemLockScreenEnabled == other.systemLockScreenEnabled &&
            isSecure == other.isSecure &&
            hceTechnicalId == other.hceTechnicalId &&
            walletCardStatus == other.walletCardStatus &&
            walletPaymentApplicationStatus == other.walletPaymentApplicationStatus &&
            djmNumberOfDigitizedCards == other.djmNumberOfDigitizedCards &&
            djmListOfDigitizedCardStatus == other.djmListOfDigitizedCardStatus &&
            geoLongitude == other.geoLongitude &&
            geoLatitude == other.geoLatitude &&
            geoAccuracy == other.geoAccuracy &&
            geoDelay == other.geoDelay &&
            wifiLongitude == other.wifiLongitude &&
            wifiLatitude == other.wifiLatitude &&
            wifiAccuracy == other.wifiAccuracy &&
            wifiDelay == other.wifiDelay &&
            isFirstSession == other.isFirstSession &&
            reportedBy == other.reportedBy &&
            androidId == other.androidId &&
            installerPackage == other.installerPackage &&
            isKlarnaAppInstalled == other.isKlarnaAppInstalled &&
            isHuaweiHealthAppInstalled == other.isHuaweiHealthAppInstalled &&
            isInstalledOnExternalStorage == other.isInstalledOnExternalStorage &&
            appAppearance == other.appAppearance
    }

    /**
     * Combines property hashes in declaration order with the usual 31 multiplier: result starts at
     * deviceId's hash (0 for null), and each step computes 31 * result + next. Example with
     * deviceId null: result starts at 0, the schema version step gives its string hash h, then
     * pushEnabled true gives 31 * h + 1.
     */
    override fun hashCode(): Int {
        // Boolean fields contribute 1 or 0
        var result = deviceId?.hashCode() ?: 0
        // analyticsSchemaVersion and firstAppStart are non-null Strings, so they hash directly
        // without the ?: 0 fallback.
        result = 31 * result + analyticsSchemaVersion.hashCode()
        result = 31 * result + (if (pushEnabled) 1 else 0)
        // A list's hash folds its element hashes in order, with null elements counting 0.
        // OfferCategory elements, like every enum here, hash by object identity, so the value can
        // differ between runs and should not be stored or compared across processes.
        result = 31 * result + (pushEnabledChannels?.hashCode() ?: 0)
        result = 31 * result + firstAppStart.hashCode()
        result = 31 * result + (pushToken?.hashCode() ?: 0)
        // Boolean? goes through Boolean.hashCode, which on the JVM gives 1231 for true and 1237
        // for false, unlike the 1 or 0 used for non-nullable Booleans; null gives 0.
        result = 31 * result + (locationEnabled?.hashCode() ?: 0)
        result = 31 * result + (hasAutoFocus?.hashCode() ?: 0)
        result = 31 * result + (languageCode?.hashCode() ?: 0)
        result = 31 * result + (androidAdvertisingId?.hashCode() ?: 0)
        result = 31 * result + (if (lockEnabled) 1 else 0)
        result = 31 * result + session
        result = 31 * result + (rewritesVersion?.hashCode() ?: 0)
        result = 31 * result + (cameraPermissionsGranted?.hashCode() ?: 0)
        result = 31 * result + (if (selveVioEnabled) 1 else 0)
        result = 31 * result + (screenXdpi?.hashCode() ?: 0)
        result = 31 * result + (screenYdpi?.hashCode() ?: 0)
        result = 31 * result + (installSourceReferrer?.hashCode() ?: 0)
        result = 31 * result + (installSourceUtmSource?.hashCode() ?: 0)
        result = 31 * result + (installSourceUtmMedium?.hashCode() ?: 0)
        result = 31 * result + (installSourceUtmTerm?.hashCode() ?: 0)
        result = 31 * result + (installSourceUtmContent?.hashCode() ?: 0)
        result = 31 * result + (installSourceUtmCampaign?.hashCode() ?: 0)
        result = 31 * result + (installSourceAnid?.hashCode() ?: 0)
        result = 31 * result + (timeZoneLocation?.hashCode() ?: 0)
        result = 31 * result + (locationPermission?.hashCode() ?: 0)
        result = 31 * result + (isPayTabVisible?.hashCode() ?: 0)
        result = 31 * result + (isPayModuleInstalled?.hashCode() ?: 0)
        result = 31 * result + (payDigitizationState?.hashCode() ?: 0)
        result = 31 * result + (isDefaultPaymentApp?.hashCode() ?: 0)
        result = 31 * result + (offerList?.hashCode() ?: 0)
        result = 31 * result + (offerIdList?.hashCode() ?: 0)
        result = 31 * result + (offerGroupIdList?.hashCode() ?: 0)
        result = 31 * result + (payCardDigitizedDevices?.hashCode() ?: 0)
        result = 31 * result + (simCountryCode?.hashCode() ?: 0)
        result = 31 * result + (payWalletNumberOfAvailableCredentials?.hashCode() ?: 0)
        result = 31 * result + (systemLockScreenEnabled?.hashCode() ?: 0)
        result = 31 * result + (isSecure?.hashCode() ?: 0)
        result = 31 * result + (hceTechnicalId?.hashCode() ?: 0)
        result = 31 * result + (walletCardStatus?.hashCode() ?: 0)
        result = 31 * result + (walletPaymentApplicationStatus?.hashCode() ?: 0)
        result = 31 * result + (djmNumberOfDigitizedCards?.hashCode() ?: 0)
        result = 31 * result + (djmListOfDigitizedCardStatus?.hashCode() ?: 0)
        result = 31 * result + (geoLongitude?.hashCode() ?: 0)
        result = 31 * result + (geoLatitude?.hashCode() ?: 0)
        result = 31 * result + (geoAccuracy?.hashCode() ?: 0)
        result = 31 * result + (geoDelay?.hashCode() ?: 0)
        result = 31 * result + (wifiLongitude?.hashCode() ?: 0)
        result = 31 * result + (wifiLatitude?.hashCode() ?: 0)
        result = 31 * result + (wifiAccuracy?.hashCode() ?: 0)
        result = 31 * result + (wifiDelay?.hashCode() ?: 0)
        result = 31 * result + (if (isFirstSession) 1 else 0)
        // Always CLIENT here, so within one run this step adds the same amount for every instance.
        result = 31 * result + reportedBy.hashCode()
        result = 31 * result + (androidId?.hashCode() ?: 0)
        result = 31 * result + (installerPackage?.hashCode() ?: 0)
        result = 31 * result + (isKlarnaAppInstalled?.hashCode() ?: 0)
        result = 31 * result + (isHuaweiHealthAppInstalled?.hashCode() ?: 0)
        result = 31 * result + (isInstalledOnExternalStorage?.hashCode() ?: 0)
        result = 31 * result + (appAppearance?.hashCode() ?: 0)
        // Int arithmetic wraps on overflow without error, so large or negative results are normal.
        return result
    }

    /**
     * Lists every property as name=value, with null printed as null, lists through their own
     * toString, and enums by constant name such as DARK_MODE rather than their label.
     */
    override fun toString(): String {
        // Literal pieces are joined with string templates; a property added to the class appears
        // here only if a template for it is added.
        return "DeviceGlobalProperties(deviceId=$deviceId, analyticsSchemaVersion=$analyticsSchemaVersion" +
            ", pushEnabled=$pushEnabled, pushEnabledChannels=$pushEnabledChannels, firstAppStart=$firstAppStart" +
            ", pushToken=$pushToken, locationEnabled=$locationEnabled, hasAutoFocus=$hasAutoFocus" +
            ", languageCode=$languageCode, androidAdvertisingId=$androidAdvertisingId, lockEnabled=$lockEnabled" +
            ", session=$session, rewritesVersion=$rewritesVersion, cameraPermissionsGranted=$cameraPermissionsGranted" +
            ", selveVioEnabled=$selveVioEnabled, screenXdpi=$screenXdpi, screenYdpi=$screenYdpi" +
            ", installSourceReferrer=$installSourceReferrer, installSourceUtmSource=$installSourceUtmSource" +
            ", installSourceUtmMedium=$installSourceUtmMedium, installSourceUtmTerm=$installSourceUtmTerm" +
            ", installSourceUtmContent=$installSourceUtmContent, installSourceUtmCampaign=$installSourceUtmCampaign" +
            ", installSourceAnid=$installSourceAnid, timeZoneLocation=$timeZoneLocation" +
            ", locationPermission=$locationPermission, isPayTabVisible=$isPayTabVisible" +
            ", isPayModuleInstalled=$isPayModuleInstalled, payDigitizationState=$payDigitizationState" +
            ", isDefaultPaymentApp=$isDefaultPaymentApp, offerList=$offerList, offerIdList=$offerIdList" +
            ", offerGroupIdList=$offerGroupIdList, payCardDigitizedDevices=$payCardDigitizedDevices" +
            ", simCountryCode=$simCountryCode" +
            ", payWalletNumberOfAvailableCredentials=$payWalletNumberOfAvailableCredentials" +
            ", systemLockScreenEnabled=$systemLockScreenEnabled, isSecure=$isSecure, hceTechnicalId=$hceTechnicalId" +
            ", walletCardStatus=$walletCardStatus, walletPaymentApplicationStatus=$walletPaymentApplicationStatus" +
            ", djmNumberOfDigitizedCards=$djmNumberOfDigitizedCards" +
            ", djmListOfDigitizedCardStatus=$djmListOfDigitizedCardStatus, geoLongitude=$geoLongitude" +
            ", geoLatitude=$geoLatitude, geoAccuracy=$geoAccuracy, geoDelay=$geoDelay, wifiLongitude=$wifiLongitude" +
            ", wifiLatitude=$wifiLatitude, wifiAccuracy=$wifiAccuracy, wifiDelay=$wifiDelay" +
            ", isFirstSession=$isFirstSession, reportedBy=$reportedBy, androidId=$androidId" +
            ", installerPackage=$installerPackage, isKlarnaAppInstalled=$isKlarnaAppInstalled" +
            ", isHuaweiHealthAppInstalled=$isHuaweiHealthAppInstalled" +
            ", isInstalledOnExternalStorage=$isInstalledOnExternalStorage, appAppearance=$appAppearance)"
    }
}
