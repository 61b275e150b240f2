/*
 * Pairs optional Android and iOS notification settings with a nullable map of extra JSON fields,
 * compared and hashed field by field.
 */
package app.model

import offers.json.JsonValue

public class OfferLocationNotificationConfig(
    public val android: OfferLocationNotificationConfigAndroid?,
    public val ios: OfferLocationNotificationConfigIos?,
    public val unknownFields: Map<String, JsonValue>?
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferLocationNotificationConfig) return false
        if (android != other.android) return false
        if (ios != other.ios) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply by 31, so a config with every field null
        // hashes to 0.
        var hash: Int = android?.hashCode() ?: 0
        hash = 31 * hash + (ios?.hashCode() ?: 0)
        hash = 31 * hash + (unknownFields?.hashCode() ?: 0)
        return hash
    }
    
    override fun toString(): String = "OfferLocationNotificationConfig(android=$android, ios=$ios, unknownFields=$unknownFields)"
}
