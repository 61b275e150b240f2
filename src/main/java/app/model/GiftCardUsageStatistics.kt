package app.model

import offers.json.JsonValue

/**
 * Defines statistics about gift card usage.
 *
 */
public data class GiftCardUsageStatistics(
  /**
   * A collection of usages for the gift card.
   *
   */
  public val usages: List<Usage>?,
  public val unknownFields: Map<String, JsonValue>,
)
