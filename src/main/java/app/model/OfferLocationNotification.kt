/*
 * Groups a notification's config, content, trigger fences and extra JSON fields, all nullable, as
 * a value object. Equality, hashing and toString each walk the four fields in declaration order.
 */
package app.model

import offers.json.JsonValue

public class OfferLocationNotification(
    public val config: OfferLocationNotificationConfig?,
    public val content: OfferLocationNotificationContent?,
    public val triggerFences: List<OfferLocationNotificationTriggerFence>?,
    public val unknownFields: Map<String, JsonValue>?
) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferLocationNotification) return false
        if (config != other.config) return false
        if (content != other.content) return false
        // List equality is ordered, so the same fences in a different order make two notifications
        // unequal.
        if (triggerFences != other.triggerFences) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }
    
    override fun hashCode(): Int {
        var hash: Int = config?.hashCode() ?: 0
        hash = 31 * hash + (content?.hashCode() ?: 0)
        hash = 31 * hash + (triggerFences?.hashCode() ?: 0)
        hash = 31 * hash + (unknownFields?.hashCode() ?: 0)
        return hash
    }
    
    /**
     * Labels triggerFences as trigger_fences, not by its property name.
     */
    override fun toString(): String = "OfferLocationNotification(config=$config, content=$content, trigger_fences=$triggerFences, unknownFields=$unknownFields)"
}
