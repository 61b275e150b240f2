/*
 * Holds a user's card, pay-account, verification and auto top-up values as an immutable value
 * object with hand-written equality, hashing and printing. All twenty-eight constructor parameters
 * are private vals with no getters, so equals, hashCode and toString are the only members that
 * read them. The three walk the fields in the same declaration order, so a new parameter takes
 * part in none of them until it is added to each. hashCode folds every field as h * 31 + fieldHash
 * with nulls counting 0; an accumulator of 2 before the final flag gives 63 for a monetised user
 * and 62 otherwise.
 */
package app.card

/**
 * Nine parameters are required and the nineteen nullable ones default to null. Because
 * isMonetisedUser comes last, after the defaulted ones, callers that skip any default must pass at
 * least isMonetisedUser by name.
 */
class UserGlobalProperties(
    private val enabledRegions: List<EnabledRegion>,
    private val userId: String,
    private val distinctBackendId: String,
    private val cardList: List<String>,
    private val numberOfCards: Double,
    private val accountRecoveryCredentials: List<String>,
    private val providerList: List<String>,
    private val providerIdList: List<String>,
    private val payCardStateCode: CardState? = null,
    private val payCurrency: CardComposables? = null,
    private val payAvailableBalance: Double? = null,
    private val payPrimaryAccountIdentifier: String? = null,
    private val payProductConfigurationIdentity: String? = null,
    private val payProductConfigurationId: String? = null,
    private val payRiskLevel: String? = null,
    private val isUserVerified: Boolean? = null,
    private val pricingModel: PricingModel? = null,
    private val restrictionsGroup: RestrictionsGroup? = null,
    private val payCardApplicationStateCode: ApplicationState? = null,
    private val payCardApplicationStateReason: EligibilityIssue? = null,
    private val payFinancialsLastUpdated: String? = null,
    private val payMaskedPan: String? = null,
    private val verificationRequestStateCode: VerificationRequestState? = null,
    private val payAutoTopUpConfiguredAmount: Double? = null,
    private val payAutoTopUpConfiguredThreshold: Double? = null,
    private val payAutoTopUpConfiguredMethod: CardProductType? = null,
    private val payAutoTopUpStateCode: AvailabilityState? = null,
    private val isMonetisedUser: Boolean
) {
    // Identity short-circuits first, and any other type, null included, gives false. Otherwise
    // every field must match, and && stops at the first mismatch. Lists compare element by element
    // in order, so the same ids in another order make the objects unequal. Nullable fields match
    // when both are null.
    override fun equals(other: Any?): Boolean = if (this === other) true else if (other is UserGlobalProperties)
        // numberOfCards goes through compareTo rather than ==, so NaN equals NaN and -0.0 differs
        // from 0.0. This matches Double.hashCode, which gives the NaN pair equal hashes and the
        // zero pair different ones.
        enabledRegions == other.enabledRegions && userId == other.userId && distinctBackendId == other.distinctBackendId
                && cardList == other.cardList && numberOfCards.compareTo(other = other.numberOfCards) == 0 && accountRecoveryCredentials == other.accountRecoveryCredentials
                && providerList == other.providerList && providerIdList == other.providerIdList && payCardStateCode == other.payCardStateCode
                && payCurrency == other.payCurrency && payAvailableBalance == other.payAvailableBalance && payPrimaryAccountIdentifier == other.payPrimaryAccountIdentifier
                && payProductConfigurationIdentity == other.payProductConfigurationIdentity && payProductConfigurationId == other.payProductConfigurationId
                && payRiskLevel == other.payRiskLevel && isUserVerified == other.isUserVerified && pricingModel == other.pricingModel
                && restrictionsGroup == other.restrictionsGroup && payCardApplicationStateCode == other.payCardApplicationStateCode
                && payCardApplicationStateReason == other.payCardApplicationStateReason && payFinancialsLastUpdated == other.payFinancialsLastUpdated
                && payMaskedPan == other.payMaskedPan && verificationRequestStateCode == other.verificationRequestStateCode
                && payAutoTopUpConfiguredAmount == other.payAutoTopUpConfiguredAmount && payAutoTopUpConfiguredThreshold == other.payAutoTopUpConfiguredThreshold
                && payAutoTopUpConfiguredMethod == other.payAutoTopUpConfiguredMethod && payAutoTopUpStateCode == other.payAutoTopUpStateCode
                && isMonetisedUser == other.isMonetisedUser
    else false

    // The trailing flag contributes 1 or 0 rather than Boolean.hashCode().
    override fun hashCode(): Int = ((((((((((((((((((((((((((enabledRegions.hashCode() * 31 + userId.hashCode()) * 31
            + distinctBackendId.hashCode()) * 31 + cardList.hashCode()) * 31 + numberOfCards.hashCode()) * 31 + accountRecoveryCredentials.hashCode()) * 31
            + providerList.hashCode()) * 31 + providerIdList.hashCode()) * 31 + (payCardStateCode?.hashCode() ?: 0)) * 31
            + (payCurrency?.hashCode() ?: 0)) * 31 + (payAvailableBalance?.hashCode() ?: 0)) * 31 + (payPrimaryAccountIdentifier?.hashCode() ?: 0)) * 31
            + (payProductConfigurationIdentity?.hashCode() ?: 0)) * 31 + (payProductConfigurationId?.hashCode() ?: 0)) * 31
            + (payRiskLevel?.hashCode() ?: 0)) * 31 + (isUserVerified?.hashCode() ?: 0)) * 31 + (pricingModel?.hashCode() ?: 0)) * 31
            + (restrictionsGroup?.hashCode() ?: 0)) * 31 + (payCardApplicationStateCode?.hashCode() ?: 0)) * 31
            + (payCardApplicationStateReason?.hashCode() ?: 0)) * 31 + (payFinancialsLastUpdated?.hashCode() ?: 0)) * 31
            + (payMaskedPan?.hashCode() ?: 0)) * 31 + (verificationRequestStateCode?.hashCode() ?: 0)) * 31
            + (payAutoTopUpConfiguredAmount?.hashCode() ?: 0)) * 31 + (payAutoTopUpConfiguredThreshold?.hashCode() ?: 0)) * 31
            + (payAutoTopUpConfiguredMethod?.hashCode() ?: 0)) * 31 + (payAutoTopUpStateCode?.hashCode() ?: 0)) * 31 + (if (isMonetisedUser) 1 else 0)

    // Prints every field by name in declaration order through string templates, with null fields
    // shown as null and lists using their own toString. userId, the credential lists and
    // payMaskedPan appear as they are.
    override fun toString(): String = "UserGlobalProperties(enabledRegions=$enabledRegions, userId=$userId, distinctBackendId=$distinctBackendId, cardList=$cardList" +
            ", numberOfCards=$numberOfCards, accountRecoveryCredentials=$accountRecoveryCredentials, providerList=$providerList, providerIdList=" +
            "$providerIdList, payCardStateCode=$payCardStateCode, payCurrency=$payCurrency, payAvailableBalance=$payAvailableBalance, payPrimaryAccountIdentifier" +
            "=$payPrimaryAccountIdentifier, payProductConfigurationIdentity=$payProductConfigurationIdentity, payProductConfigurationId=" +
            "$payProductConfigurationId, payRiskLevel=$payRiskLevel, isUserVerified=$isUserVerified, pricingModel=$pricingModel, restrictionsGroup" +
            "=$restrictionsGroup, payCardApplicationStateCode=$payCardApplicationStateCode, payCardApplicationStateReason=" +
            "$payCardApplicationStateReason, payFinancialsLastUpdated=$payFinancialsLastUpdated, payMaskedPan=$payMaskedPan, verificationRequestStateCode=" +
            "$verificationRequestStateCode, payAutoTopUpConfiguredAmount=$payAutoTopUpConfiguredAmount, payAutoTopUpConfiguredThreshold=" +
            "$payAutoTopUpConfiguredThreshold, payAutoTopUpConfiguredMethod=$payAutoTopUpConfiguredMethod, payAutoTopUpStateCode=$payAutoTopUpStateCode" +
            ", isMonetisedUser=$isMonetisedUser)"
}
