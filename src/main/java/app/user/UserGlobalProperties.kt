/*
 * Gathers what is known about a user: region, card and provider lists, card account and balance
 * state, verification and auto top-up settings, typed with the enums beside it.
 */
package app.user

/**
 * The first eight fields have no default and must be passed, all nullable but numberOfCards, a
 * Double; the rest default to null, so callers name only those they know.
 */
data class UserGlobalProperties(
	val enabledRegions: List<BackPressedReference>?,
	val userId: String?,
	val distinctBackendId: String?,
	val cardList: List<String>?,
	val numberOfCards: Double,
	val accountRecoveryCredentials: List<String>?,
	val providerList: List<String>?,
	val providerIdList: List<String>?,
	val payCardStateCode: AccountStatus? = null,
	val payCurrency: CategoryListViewModel? = null,
	val payAvailableBalance: Double? = null,
	val payPrimaryAccountIdentifier: String? = null,
	val payProductConfigurationIdentity: String? = null,
	val payProductConfigurationId: String? = null,
	val payRiskLevel: String? = null,
	val isUserVerified: Boolean? = null,
	val pricingModel: PricingModel? = null,
	val restrictionsGroup: RestrictionsGroup? = null,
	val payCardApplicationStateCode: ProcessingStatus? = null,
	val payCardApplicationStateReason: IneligibilityReason? = null,
	val payFinancialsLastUpdated: String? = null,
	val payMaskedPan: String? = null,
	val verificationRequestStateCode: VerificationRequestState? = null,
	val payAutoTopUpConfiguredAmount: Double? = null,
	val payAutoTopUpConfiguredThreshold: Double? = null,
	val payAutoTopUpConfiguredMethod: FundingCardType? = null,
	val payAutoTopUpStateCode: AvailabilityStatus? = null,
)
