/*
 * Collects grouped analytics properties for cards, gift cards, offers, passes, providers and
 * sign-ups, and builds the property payload for events. Dependencies are held behind providers and
 * fetched with get() only when a method runs, so nothing is resolved when the reporter is built.
 * The property methods pass their inputs to the card data factory and return what it builds.
 * trackEvent reads user and device properties, then adds experiment buckets, feature eligibility
 * and remote config values under prefixed keys. It merges all of that with the event and uses the
 * result only in a log message.
 */
package app.analytics

import analytics.card.CardGroupedProperties
import analytics.giftcard.GiftCardGroupedProperties
import analytics.identification.GiftCardIdentificationGroupedProperties
import analytics.offerproperties.OfferGroupedProperties
import bratavex.BrataVexGroupedProperties
import bratavex.BrataVexSource
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offer2.OfferImpressionPlace
import analytics.pass.PassGroupedProperties
import analytics.provider.ProviderGroupedProperties
import signup.analytics.SignupGroupedProperties
import android.content.SharedPreferences
import app.abtest.AbOracle
import app.card.content.CardContent
import app.cardstate.factory.CardDataFactory
import app.clickout.product.ProductGroupedProperties
import app.config.remote.RemoteConfigSource
import app.environment.GlobalPropertiesSource
import app.events.giftcard3.GiftCardProductGroupedProperties
import app.jalririx.JalriRixFeatureProvider
import app.model.GiftCard
import app.model.GiftCardProduct
import app.model.LoyaltyCard
import app.pass.Pass
import signup.SignUp
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import com.google.gson.Gson
import app.alrelin.AlreLinState
import de.belnoza.syncclient.path.ResourcePath
import priderel.LoyaltyCardPlus
import offer.open.OfferOpenGroupedProperties
import offer.open.OfferOpenSource
import org.json.JSONArray
import org.json.JSONObject
import points.PointsState
import app.sync.resources.ResourceProvider

internal class AnalyticsPropertyReporter(
		private val prefs: g9.a_2<SharedPreferences>,
		private val globalPropertiesService: g9.a_2<GlobalPropertiesSource>,
		private val groupedPropertiesService: g9.a_2<CardDataFactory>,
		private val abOracle: g9.a_2<AbOracle>,
		private val remoteConfigService: g9.a_2<RemoteConfigSource>,
		private val jalriRixService: g9.a_2<JalriRixFeatureProvider>
) {

	companion object {
		/**
		 * Builds gift card identification properties by copying the resource id and issuer id from
		 * the path. It needs no instance state, and JvmStatic lets Java callers reach it as a
		 * static method.
		 */
		@JvmStatic
		internal fun toGiftCardIdentity(giftCardIdentity: ResourcePath) = GiftCardIdentificationGroupedProperties(
				resourceId = giftCardIdentity.resourceId,
				issuerId = giftCardIdentity.issuerId
		)
	}

	/**
	 * Built through GsonInitializer on first access and reused afterwards. In this class only
	 * getPassDetails reads it, so the instance is never created if no pass is reported.
	 */
	private val gson: Gson by lazy(GsonInitializer)

	init {
		Z5.a_2.d = 6
		Logger.debug("Nu logging created")
	}

	/**
	 * Fetches the factory again on each call and asks it for card properties from the card, its
	 * points state and its linked state. It returns the value of b() on that result.
	 */
	fun loadCardState(card:
	LoyaltyCardPlus,
					  pointsState: PointsState,
					  alreLinState: AlreLinState
	): CardGroupedProperties {
		return groupedPropertiesService
				.get()
				.cardProperties(
						card,
						pointsState,
						alreLinState
				)
				.b()
	}

	fun loadLoyaltyCardState(
		loyaltyCard: LoyaltyCard,
		cardIdentity: ResourcePath?,
		isFullscreenForced: Boolean?,
		layoutState: String?,
		pointsState: PointsState,
		barcodeId: FormattedNumber,
		hiddenNumber: FormattedNumber?,
		codeErrorState: BadFormatError?,
		barcode: Barcode,
		alreLinState: AlreLinState,
		provider: ResourceProvider
	): CardGroupedProperties {
		// The second argument is always null here. The format error is reduced to its code, so
		// when there is no error the factory gets null.
		return groupedPropertiesService
				.get()
				.loyaltyCardProperties(
					loyaltyCard,
					null,
					cardIdentity,
					isFullscreenForced,
					layoutState,
					pointsState,
					barcodeId,
					hiddenNumber,
					codeErrorState?.code,
					barcode,
					alreLinState,
					provider
				)
				.b()
	}

	fun getGiftCardDetails(
		giftCard: GiftCard,
		giftCardIdentity: ResourcePath
	): GiftCardGroupedProperties {

		// The factory result is returned as it is, without the b() step that the two card methods
		// above apply.
		return groupedPropertiesService
				.get()
				.giftCardProperties(
						giftCard,
						giftCardIdentity
				)
	}

	fun getGiftCardProductState(giftCardProduct: GiftCardProduct):
		GiftCardProductGroupedProperties {

		return groupedPropertiesService
				.get()
				.giftCardProductProperties(
						giftCardProduct
				)
	}

	fun getProductConfiguration(
			productName: String,
			lossCountryId: String?,
			giftCardTypeKeyParam: String?
	): ProductGroupedProperties {
		// The country id and the type key may each be null, and both are passed on unchanged.
		return groupedPropertiesService
				.get()
				.productProperties(
						productName,
						lossCountryId,
						giftCardTypeKeyParam
				)
	}

	@Deprecated("")
	fun getOfferCatalog(offerCategory: BrataVexSource?
	): BrataVexGroupedProperties {

		return groupedPropertiesService
				.get()
				.brataVexProperties(
						offerCategory
				)
	}

	fun getOfferState(
		offer: CardContent
	): OfferGroupedProperties {

		return groupedPropertiesService
				.get()
				.offerProperties(offer)
	}

	/**
	 * A null place is passed to the factory unchanged, so the factory decides how a missing place
	 * is reported.
	 */
	fun getProvisioningState(provisioningViewSource: OfferImpressionPlace?
	): OfferImpressionGroupedProperties {
		return groupedPropertiesService
				.get()
				.offerImpressionProperties(
						provisioningViewSource
				)
	}

	fun getTransactionList(
			source: OfferOpenSource,
			isFirstCardOfferOpen: Boolean?
	): OfferOpenGroupedProperties {
		return groupedPropertiesService
				.get()
				.offerOpenProperties(
						source,
						isFirstCardOfferOpen
				)
	}

	fun getPassDetails(pass: Pass): PassGroupedProperties {
		// This is the only factory call that gets the Gson instance, so its first call is what
		// creates that instance.
		return groupedPropertiesService
			.get()
			.passProperties(
				pass,
				gson,
			)
	}

	/**
	 * An offer and a provider both give ProviderGroupedProperties, but each comes from its own
	 * factory method.
	 */
	fun getOfferRewards(offer: CardContent): ProviderGroupedProperties {
		return groupedPropertiesService
				.get()
				.offerProviderProperties(
						offer
				)
	}

	fun getProviderRewards(provider: ResourceProvider
	): ProviderGroupedProperties {

		return groupedPropertiesService
				.get()
				.providerProperties(
						provider
				)
	}

	fun getSignUpState(signUp: SignUp): SignupGroupedProperties {
		return groupedPropertiesService
				.get()
				.signUpProperties(
						signUp
				)
	}

	/**
	 * Reads user and device properties again on every call, so each payload shows the state at the
	 * moment of the event.
	 */
	fun trackEvent(event: AnalyticsEvent) {
		// Read people (user) related properties
		Logger.info("NuLogging: Mixpanel disabled. People properties skipped")

		// User and device properties go into one object
		val eventJson = JSONObject().apply {
			// With org.json, putting a null value removes the key. So a nullable property that is
			// null, such as a pay currency with no label, is left out of the payload instead of
			// being written as null.
			val userGlobal = globalPropertiesService.get().userProperties().b()
			// Regions are reduced to their ids. For example, two regions with ids a and b give the
			// array ["a","b"].
			put("enabled regions", JSONArray(userGlobal.enabledRegions.map { it.id }))
			put("user id", userGlobal.userId)
			put("distinct_backend_id", userGlobal.distinctBackendId)
			put("card list", JSONArray(userGlobal.cardList))
			put("number of cards", userGlobal.numberOfCards)
			put("account recovery credentials", JSONArray(userGlobal.accountRecoveryCredentials))
			put("provider list", JSONArray(userGlobal.providerList))
			put("provider id list", JSONArray(userGlobal.providerIdList))
			put("pay card state code", userGlobal.payCardStateCode?.label)
			put("pay currency", userGlobal.payCurrency?.label)
			put("pay available balance", userGlobal.payAvailableBalance)
			put("pay primary account identifier", userGlobal.payPrimaryAccountIdentifier)
			put("pay product configuration identity", userGlobal.payProductConfigurationIdentity)
			put("pay product configuration id", userGlobal.payProductConfigurationId)
			put("pay risk level", userGlobal.payRiskLevel)
			put("is user verified", userGlobal.isUserVerified)
			put("pricing model", userGlobal.pricingModel?.label)
			put("restrictions group", userGlobal.restrictionsGroup?.label)
			put("pay card application state code", userGlobal.payCardApplicationStateCode?.label)
			put("pay card application state reason", userGlobal.payCardApplicationStateReason?.label)
			put("pay financials last updated", userGlobal.payFinancialsLastUpdated)
			put("pay masked pan", userGlobal.payMaskedPan)
			put("verification request state code", userGlobal.verificationRequestStateCode?.label)
			put("pay auto top up configured amount", userGlobal.payAutoTopUpConfiguredAmount)
			put("pay auto top up configured threshold", userGlobal.payAutoTopUpConfiguredThreshold)
			put("pay auto top up configured method", userGlobal.payAutoTopUpConfiguredMethod?.label)
			put("pay auto top up state code", userGlobal.payAutoTopUpStateCode?.label)
			put("is monetised user", userGlobal.isMonetisedUser)

			// User and device keys share one flat object. If a key is repeated, the later put
			// replaces the earlier value, so device values would win.
			val device = globalPropertiesService.get().deviceProperties().b()
			put("device id", device.deviceId)
			put("analytics schema version", device.analyticsSchemaVersion)
			put("push enabled", device.pushEnabled)
			// A null channel list leaves out the key completely. An empty list writes an empty
			// array.
			put("push enabled channels", device.pushEnabledChannels?.map { it.id }?.let { JSONArray(it) })
			put("first app start", device.firstAppStart)
			put("push token", device.pushToken)
			put("location enabled", device.locationEnabled)
			put("has auto focus", device.hasAutoFocus)
			put("language code", device.languageCode)
			put("android advertising id", device.androidAdvertisingId)
			put("lock enabled", device.lockEnabled)
			put("session", device.session)
			put("rewrites version", device.rewritesVersion)
			put("camera permissions granted", device.cameraPermissionsGranted)
			put("card assistant enabled", device.selveVioEnabled)
			put("screen:xdpi", device.screenXdpi)
			put("screen:ydpi", device.screenYdpi)
			put("install source:referrer", device.installReferrer)
			put("install source:utm_source", device.utmSource)
			put("install source:utm_medium", device.utmMedium)
			put("install source:utm_term", device.utmTerm)
			put("install source:utm_content", device.utmContent)
			put("install source:utm_campaign", device.utmCampaign)
			put("install source:anid", device.anid)
			put("time zone location", device.timeZoneLocation)
			put("location permission", device.locationPermission?.label)
			put("is pay tab visible", device.isPayTabVisible)
			put("is pay module installed", device.isPayModuleInstalled)
			put("pay digitization state", device.payDigitizationState?.label)
			put("is default payment app", device.isDefaultPaymentApp)
			put("offer list", JSONArray(device.offerList))
			put("offer id list", JSONArray(device.offerIdList))
			put("offer group id list", JSONArray(device.offerGroupIdList))
			// Like the channel list, a null device list leaves out the key instead of writing an
			// empty array.
			put("pay card digitized devices", device.payCardDigitizedDevices?.let { JSONArray(it) })
			put("sim country code", device.simCountryCode)
			put("pay wallet number of available credentials", device.payWalletNumberOfAvailableCredentials)
			put("system lock screen enabled", device.systemLockScreenEnabled)
			put("is secure", device.isSecure)
			put("hce technical id", device.hceTechnicalId)
			put("wallet card status", device.walletCardStatus?.label)
			put("wallet payment application status", device.walletPaymentApplicationStatus?.label)
			put("djm number of digitized cards", device.djmNumberOfDigitizedCards)
			put("djm list of digitized card status", device.djmListOfDigitizedCardStatus?.let { JSONArray(it) })
			put("geo:longitude", device.geoLongitude)
			put("geo:latitude", device.geoLatitude)
			put("geo:accuracy", device.geoAccuracy)
			put("geo:delay", device.geoDelay)
			put("wifi:longitude", device.wifiLongitude)
			put("wifi:latitude", device.wifiLatitude)
			put("wifi:accuracy", device.wifiAccuracy)
			put("wifi:delay", device.wifiDelay)
			put("is first session", device.isFirstSession)
			put("reported by", device.reportedBy.label)
			put("android id", device.androidId)
			put("installer package", device.installerPackage)
			put("is klarna app installed", device.isKlarnaAppInstalled)
			put("is huawei health app installed", device.isHuaweiHealthAppInstalled)
			put("is installed on external storage", device.isInstalledOnExternalStorage)
			put("app appearance", device.appAppearance?.label)
		}

		// Experiment buckets, only for experiments the user takes part in
		abOracle.get().tests.forEach {
			// The oracle is fetched again for each test and asked for the group by test name. For
			// example, group 2 for a test named onboarding adds xp:onboarding:bucket = 2, and a
			// result of -1 adds no key.
			val groupId = abOracle.get().getGroupId(it.name)

			if (groupId != -1) {
				eventJson.put("xp:${it.name}:bucket", groupId)
			}
		}

		jalriRixService.apply {
			get().features.forEach {
				val featureEvaluation = get().isFeatureAvailable()

				// The key is built from the feature id. For a feature with id promo, the key is
				// gr:promo:eligible, holding the result of the isFeatureAvailable() call made for
				// that feature.
				eventJson.put("gr:${it.id}:eligible", featureEvaluation)
			}
		}

		remoteConfigService.apply {
			get().allValues.forEach {
				// Each remote config entry is copied under ff:<key>. These keys are written after
				// the experiment and feature keys, and a null value removes its key.
				eventJson.put("ff:${it.key}", it.value)
			}
		}

		eventJson.also {
			// The event is merged with the collected properties. The merged data is used only in
			// the log message below.
			val data = event.withProperties(eventJson)
			Logger.info("NuLogging: Mixpanel disabled. Event tracking skipped: ${event.name}: $data")
		}
	}
}
