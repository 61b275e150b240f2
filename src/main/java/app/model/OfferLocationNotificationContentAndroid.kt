/*
 * Carries nullable Android notification text, icon and image URLs, and a numeric id, with extra
 * JSON values.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

public data class OfferLocationNotificationContentAndroid(
    public val iconUrl: String?,
    public val id: BigDecimal?,
    public val imageUrl: String?,
    public val message: String?,
    public val title: String?,
    public val unknownFields: Map<String, JsonValue>
) {
    override fun toString(): String =
        "OfferLocationNotificationContentAndroid(icon_url=$iconUrl, id=$id, image_url=$imageUrl, " +
            "message=$message, title=$title, unknownFields=$unknownFields)"
}
