package app.model

import offers.json.JsonValue

/**
 * Defines a `ClickoutProductCollection` offer.
 *
 */
public data class ClickoutProductCollectionOffer(
  public val analytics: OfferAnalytics?,
  public val color_scheme: ColorScheme?,
  /**
   * An issuer.
   *
   */
  public val issuer: OfferIssuer?,
  /**
   * A list of location notifications.
   *
   */
  public val location_notifications: List<OfferLocationNotification>?,
  /**
   * Placements of the offer.
   *
   */
  public val placements: List<OfferPlacement>?,
  /**
   * Products listed in this `ClickoutProductCollectionOffer`.
   *
   */
  public val products: List<ClickoutProduct>?,
  public val show_issuer_logo: Boolean?,
  /**
   * A Boolean value that determines if the product should show a sale badge in
   * the product card.
   *
   */
  public val show_sale_badge: Boolean?,
  public val title: String?,
  /**
   * An optional validity of the offer.
   *
   */
  public val validity: OfferTimeInterval?,
  /**
   * An optional time interval in which the offer should be visible on the UI.
   *
   */
  public val visibility: OfferTimeInterval?,
  public val unknownFields: Map<String, JsonValue>?,
)
