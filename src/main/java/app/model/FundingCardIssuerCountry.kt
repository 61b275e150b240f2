/*
 * Holds a non-null issuer country code and a non-null map of extra JSON fields, compared field by
 * field.
 */
package app.model

import offers.json.JsonValue

public class FundingCardIssuerCountry(
    public val code: String,
    public val unknownFields: Map<String, JsonValue>
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FundingCardIssuerCountry) return false
        if (code != other.code) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        var hash: Int = code.hashCode()
        // Gives 31 times the code's hash plus the map's hash, and for an empty map the map term is
        // 0.
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
    
    override fun toString(): String = "FundingCardIssuerCountry(code=$code, unknownFields=$unknownFields)"
}
