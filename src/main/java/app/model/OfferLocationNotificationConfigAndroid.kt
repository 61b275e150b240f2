/*
 * Holds three optional BigDecimal cooldown values plus a non-null map of extra JSON fields, with
 * field-by-field equality and hashing.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

public class OfferLocationNotificationConfigAndroid(
    public val cooldownAfterClearedMs: BigDecimal?,
    public val cooldownAfterClickedMs: BigDecimal?,
    public val cooldownAfterDisplayedMs: BigDecimal?,
    public val unknownFields: Map<String, JsonValue>,
) {
    
    /**
     * Builds an instance with no cooldowns and an empty, non-null map of extra fields.
     */
    public constructor() : this(null, null, null, emptyMap())
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferLocationNotificationConfigAndroid) return false
        // BigDecimal equality also compares scale, so 1000 and 1000.0 differ here and their hashes
        // differ too.
        if (cooldownAfterClearedMs != other.cooldownAfterClearedMs) return false
        if (cooldownAfterClickedMs != other.cooldownAfterClickedMs) return false
        if (cooldownAfterDisplayedMs != other.cooldownAfterDisplayedMs) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        var hash: Int = cooldownAfterClearedMs?.hashCode() ?: 0
        hash = 31 * hash + (cooldownAfterClickedMs?.hashCode() ?: 0)
        hash = 31 * hash + (cooldownAfterDisplayedMs?.hashCode() ?: 0)
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
    
    /**
     * Labels the cooldowns in snake_case, unlike the property names.
     */
    override fun toString(): String = "OfferLocationNotificationConfigAndroid(cooldown_after_cleared_ms=$cooldownAfterClearedMs, cooldown_after_clicked_ms=$cooldownAfterClickedMs, cooldown_after_displayed_ms=$cooldownAfterDisplayedMs, unknownFields=$unknownFields)"
}
