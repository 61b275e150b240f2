/*
 * Holds a user's profile and payment-card data as one immutable value, combining the account
 * state, application status, restriction, pricing and verification enums from this package. The
 * recovery credentials, card count, user id and the two provider lists must always be given, and
 * every other field is nullable, with most defaulting to null so callers can leave them out. The
 * custom toString lists every field in declaration order under a fixed name prefix.
 */
package app.account.model

/**
 * enabledRegions is nullable but has no default, so every caller must pass it, even when the value
 * is null.
 */
data class UserProfileProperties(
    val accountRecoveryCredentials: List<String>,
    val enabledRegions: List<BackPressedReference>?,
    val isUserVerified: Boolean? = null,
    val numberOfCards: Double,
    val userId: String,
    val providerList: List<String>,
    val providerIdList: List<String>,
    val payAvailableBalance: Double? = null,
    val payCardStateCode: AccountState? = null,
    val payCurrency: ActivityViewModelFactory? = null,
    val payPrimaryAccountIdentifier: String? = null,
    val payProductConfigurationIdentity: String? = null,
    val payProductConfigurationId: String? = null,
    val payCardApplicationStateCode: SubmissionStatus? = null,
    val payCardApplicationStateReason: RestrictionReason? = null,
    val payFinancialsLastUpdated: String? = null,
    val payMaskedPan: String? = null,
    val pricingModel: PricingModel? = null,
    val restrictionsGroup: RestrictionLevel? = null,
    val verificationRequestStateCode: VerificationRequestState? = null,
) {
    /**
     * Replaces the generated toString but keeps its field-by-field format, printing the
     * BelnozaUserProfileProperties prefix instead of the class name; equals, hashCode and copy
     * stay generated.
     */
    override fun toString(): String =
        "BelnozaUserProfileProperties(" +
                "accountRecoveryCredentials=$accountRecoveryCredentials" +
                ", enabledRegions=$enabledRegions" +
                ", isUserVerified=$isUserVerified" +
                ", numberOfCards=$numberOfCards" +
                ", userId=$userId" +
                ", providerList=$providerList" +
                ", providerIdList=$providerIdList" +
                ", payAvailableBalance=$payAvailableBalance" +
                ", payCardStateCode=$payCardStateCode" +
                ", payCurrency=$payCurrency" +
                ", payPrimaryAccountIdentifier=$payPrimaryAccountIdentifier" +
                ", payProductConfigurationIdentity=$payProductConfigurationIdentity" +
                ", payProductConfigurationId=$payProductConfigurationId" +
                ", payCardApplicationStateCode=$payCardApplicationStateCode" +
                ", payCardApplicationStateReason=$payCardApplicationStateReason" +
                ", payFinancialsLastUpdated=$payFinancialsLastUpdated" +
                ", payMaskedPan=$payMaskedPan" +
                ", pricingModel=$pricingModel" +
                ", restrictionsGroup=$restrictionsGroup" +
                ", verificationRequestStateCode=$verificationRequestStateCode" +
                ")"
}
