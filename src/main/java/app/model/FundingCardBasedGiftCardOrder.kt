/*
 * Links a funding card reference to a product reference, a product variant, a recipient and an
 * order state. Three optional fields default to null and unknownFields defaults to an empty map,
 * so callers may omit them. equals, hashCode and toString all walk the same twelve fields in one
 * order.
 */
package app.model

import offers.json.JsonValue

class FundingCardBasedGiftCardOrder(
    val additionalFundingCardDetails: TemporaryFundingCard? = null,
    
    val authenticationUrl: String? = null,
    
    val creationTimestamp: Timestamp?,
    val fundingCard: SyncObjectReference,
    val giftCard: SyncObjectReference? = null,
    val productReference: SyncObjectReference,
    val productSnapshot: FundingCardBasedGiftCardOrderProductSnapshot?,
    val productVariant: GiftCardProductVariant,
    val recipient: GiftCardRecipient?,
    val state: FundingCardBasedGiftCardOrderState,
    val termsAccepted: Boolean?,
    val unknownFields: Map<String, JsonValue> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FundingCardBasedGiftCardOrder) return false
        // An order built with the default giftCard of null differs from the same order once
        // giftCard is set, because each reference is compared directly.
        return additionalFundingCardDetails == other.additionalFundingCardDetails && authenticationUrl == other.authenticationUrl && creationTimestamp == other.creationTimestamp && fundingCard == other.fundingCard && giftCard == other.giftCard && productReference == other.productReference && productSnapshot == other.productSnapshot && productVariant == other.productVariant && recipient == other.recipient && state == other.state && termsAccepted == other.termsAccepted && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Starts from additionalFundingCardDetails and folds in each later field with a factor of
        // 31, null counting as 0; swapping two steps changes the hash values but not equality.
        var result: Int = additionalFundingCardDetails?.hashCode() ?: 0
        result = 31 * result + (authenticationUrl?.hashCode() ?: 0)
        result = 31 * result + (creationTimestamp?.hashCode() ?: 0)
        result = 31 * result + (fundingCard?.hashCode() ?: 0)
        result = 31 * result + (giftCard?.hashCode() ?: 0)
        result = 31 * result + (productReference?.hashCode() ?: 0)
        result = 31 * result + (productSnapshot?.hashCode() ?: 0)
        result = 31 * result + (productVariant?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (termsAccepted?.hashCode() ?: 0)
        // unknownFields cannot be null here, so its hash is added directly; an empty map adds 0.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "FundingCardBasedGiftCardOrder(additional_funding_card_details=$additionalFundingCardDetails, authentication_url=$authenticationUrl, creation_timestamp=$creationTimestamp, funding_card=$fundingCard, gift_card=$giftCard, product_reference=$productReference, product_snapshot=$productSnapshot, product_variant=$productVariant, recipient=$recipient, state=$state, terms_accepted=$termsAccepted, unknownFields=$unknownFields)"
    }
}
