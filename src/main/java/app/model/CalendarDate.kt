/*
 * Holds a day, month and year as separate Long numbers, plus any extra JSON fields, and compares
 * and hashes instances by all four values.
 */
package app.model

import app.schema.JsonValue

class CalendarDate(
  val day: Long,
  val month: Long,
  val year: Long,
  val unknownFields: Map<String, JsonValue>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CalendarDate) return false
    if (day != other.day) return false
    if (month != other.month) return false
    if (year != other.year) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * A null unknownFields adds 0, the same as an empty map, so the two hash alike even though
   * equals keeps them apart.
   */
  override fun hashCode(): Int {
    var result = day.hashCode()
    result = 31 * result + month.hashCode()
    result = 31 * result + year.hashCode()
    result = 31 * result + (unknownFields?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "Date(day=$day, month=$month, year=$year, unknownFields=$unknownFields)"
}
