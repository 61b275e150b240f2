/*
 * Carries a coupon's display text, product image, merchants, tags and its visibility and
 * activation windows, each nullable, with unmatched JSON fields kept in unknownFields.
 */
package app.model

import offers.json.JsonValue

data class AlreLinUserCouponContent(
  val activateableFrom: DateTime?,
  val activateableTo: DateTime?,
  val description: String?,
  val merchants: List<MerchantCouponContent>?,
  val productImage: ExternalImageReference?,
  val subtitle: String?,
  val tags: List<TagCouponContent>?,
  val terms: String?,
  val title: String?,
  val visibleFrom: DateTime?,
  val visibleTo: DateTime?,
  val unknownFields: Map<String, JsonValue>?
) {
  /**
   * Labels use snake_case keys such as activateable_from instead of the property names, so printed
   * output differs from the Kotlin names.
   */
  override fun toString(): String =
    "AlreLinUserCouponContent(activateable_from=$activateableFrom, activateable_to=$activateableTo, description=$description, merchants=$merchants, product_image=$productImage, subtitle=$subtitle, tags=$tags, terms=$terms, title=$title, visible_from=$visibleFrom, visible_to=$visibleTo, unknownFields=$unknownFields)"
}
