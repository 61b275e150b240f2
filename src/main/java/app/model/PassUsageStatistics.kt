package app.model

import offers.json.JsonValue

/**
 * Defines statistics about pass usage.
 *
 */
public data class PassUsageStatistics(
  /**
   * A collection of usages for the pass.
   *
   */
  public val usages: List<Usage>?,
  public val unknownFields: Map<String, JsonValue>,
)
