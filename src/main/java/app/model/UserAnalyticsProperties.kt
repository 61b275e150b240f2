/*
 * Collects per-user card, provider, region, verification and pay card state values in one
 * immutable value where any field may be absent. Every property has a default, so a caller can set
 * only the ones it knows by named arguments, and copy() can change one at a time.
 */
package app.model

import offers.json.JsonValue
import java.math.BigDecimal

/**
 * Every field but unknownFields is nullable and defaults to null, so UserAnalyticsProperties()
 * builds an instance with all of them unset, while unknownFields defaults to an empty map and
 * cannot be null. The generated equals compares numberOfCards with BigDecimal.equals, where 2 and
 * 2.0 differ because their scales differ. List fields are compared element by element, in order.
 */
data class UserAnalyticsProperties(
    val accountRecoveryCredentials: List<String>? = null,
    val cardList: List<String>? = null,
    val distinctBackendId: String? = null,
    val enabledRegions: List<String>? = null,
    val isUserVerified: Boolean? = null,
    val numberOfCards: BigDecimal? = null,
    val payCardApplicationStateCode: String? = null,
    val payCardApplicationStateReason: String? = null,
    val payCardStateCode: String? = null,
    val payCurrency: String? = null,
    val payMaskedPan: String? = null,
    val payPrimaryAccountIdentifier: String? = null,
    val payProductConfigurationId: String? = null,
    val payProductConfigurationIdentity: String? = null,
    val pricingModel: String? = null,
    val providerIdList: List<String>? = null,
    val providerList: List<String>? = null,
    val restrictionsGroup: String? = null,
    val verificationRequestStateCode: String? = null,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "UserAnalyticsProperties(account_recovery_credentials=$accountRecoveryCredentials" +
            ", card_list=$cardList, distinct_backend_id=$distinctBackendId" +
            ", enabled_regions=$enabledRegions, is_user_verified=$isUserVerified" +
            ", number_of_cards=$numberOfCards" +
            ", pay_card_application_state_code=$payCardApplicationStateCode" +
            ", pay_card_application_state_reason=$payCardApplicationStateReason" +
            ", pay_card_state_code=$payCardStateCode, pay_currency=$payCurrency" +
            ", pay_masked_pan=$payMaskedPan" +
            ", pay_primary_account_identifier=$payPrimaryAccountIdentifier" +
            ", pay_product_configuration_id=$payProductConfigurationId" +
            ", pay_product_configuration_identity=$payProductConfigurationIdentity" +
            ", pricing_model=$pricingModel, provider_id_list=$providerIdList" +
            ", provider_list=$providerList, restrictions_group=$restrictionsGroup" +
            ", verification_request_state_code=$verificationRequestStateCode" +
            ", unknownFields=$unknownFields)"
}
