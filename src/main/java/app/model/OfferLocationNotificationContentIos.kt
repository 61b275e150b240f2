/*
 * Holds iOS notification content in which every field, including the unknown-field map, may be
 * null.
 */
package app.model

import app.schema.JsonValue
import java.math.BigDecimal

data class OfferLocationNotificationContentIos(
  val badge: BigDecimal?,
  val body: String?,
  val iconUrl: String?,
  val id: String?,
  val imageUrl: String?,
  val title: String?,
  val unknownFields: Map<String, JsonValue>?
) {
  /**
   * Prints icon_url and image_url in snake case, unlike the property names.
   */
  override fun toString(): String =
    "OfferLocationNotificationContentIos(badge=$badge, body=$body, icon_url=$iconUrl, id=$id, " +
      "image_url=$imageUrl, title=$title, unknownFields=$unknownFields)"
}
