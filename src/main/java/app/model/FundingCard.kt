/*
 * Holds the details of a funding card as twelve nullable values with value-based equality. equals,
 * hashCode and toString each cover the same twelve fields in the same order, so a field added to
 * the constructor must be added to all three to keep equal objects hashing alike.
 */
package app.model

import offers.json.JsonValue

class FundingCard(
    val acquirer: Acquirer?,
    val authenticationUrl: String?,
    val bankName: String?,
    val brand: SyncObjectReference?,
    val cardholderName: String?,
    
    val expiryDate: FinanceCardExpiryDate?,
    val issuerCountry: FundingCardIssuerCountry?,
    val maskedPan: String?,
    
    val processId: String?,
    val schemeName: String?,
    val state: FundingCardState?,
    val unknownFields: Map<String, JsonValue>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FundingCard) return false
        // A null unknownFields is not equal to an empty map, so two otherwise identical cards
        // differ if one has null and the other emptyMap().
        return acquirer == other.acquirer && authenticationUrl == other.authenticationUrl && bankName == other.bankName && brand == other.brand && cardholderName == other.cardholderName && expiryDate == other.expiryDate && issuerCountry == other.issuerCountry && maskedPan == other.maskedPan && processId == other.processId && schemeName == other.schemeName && state == other.state && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Folds each field in as result = 31 * result + hash, using 0 for null; if only acquirer
        // is set, with hash h, the result is h times 31 to the eleventh power, wrapping on
        // overflow.
        var result: Int = acquirer?.hashCode() ?: 0
        result = 31 * result + (authenticationUrl?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (cardholderName?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (issuerCountry?.hashCode() ?: 0)
        result = 31 * result + (maskedPan?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        result = 31 * result + (schemeName?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (unknownFields?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FundingCard(acquirer=$acquirer, authentication_url=$authenticationUrl, bank_name=$bankName, brand=$brand, cardholder_name=$cardholderName, expiry_date=$expiryDate, issuer_country=$issuerCountry, masked_pan=$maskedPan, process_id=$processId, scheme_name=$schemeName, state=$state, unknownFields=$unknownFields)"
    }
}
