/*
 * Groups optional Android and iOS notification content for an offer location, plus extra JSON
 * values.
 */
package app.model

import offers.json.JsonValue

public data class OfferLocationNotificationContent(
    public val android: OfferLocationNotificationContentAndroid?,
    public val ios: OfferLocationNotificationContentIos?,
    public val unknownFields: Map<String, JsonValue>
) {
    /**
     * Nested parts print through their own toString.
     */
    override fun toString(): String =
        "OfferLocationNotificationContent(android=$android, ios=$ios, unknownFields=$unknownFields)"
}
