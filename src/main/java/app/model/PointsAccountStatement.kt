package app.model

import app.schema.JsonValue

/**
 * A representation of a points account statement.
 */
public class PointsAccountStatement(
  /**
   * The points account balances for the statement.
   */
  public val balances: List<PointsBalance>? = null,
  /**
   * The date and time of the last update.
   */
  public val lastUpdate: DateTime? = null,
  /**
   * A member's level information.
   */
  public val memberLevels: List<PointsMemberLevel>? = null,
  /**
   * Properties not sent in this version of the schema.
   */
  public val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
  /**
   * A null list and an empty list are different values here, so balances = null never equals
   * balances = emptyList().
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PointsAccountStatement) return false
    return balances == other.balances &&
      lastUpdate == other.lastUpdate &&
      memberLevels == other.memberLevels &&
      unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int {
    // Each null field adds 0 before the next multiply by 31, keeping the hash consistent with
    // equals.
    var result = balances?.hashCode() ?: 0
    result = 31 * result + (lastUpdate?.hashCode() ?: 0)
    result = 31 * result + (memberLevels?.hashCode() ?: 0)
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Labels use the snake_case field names, except unknownFields.
   */
  public override fun toString(): String =
      "PointsAccountStatement(balances=$balances, last_update=$lastUpdate, member_levels=$memberLevels, unknownFields=$unknownFields)"
}
