package zw

/** A date as the three fields of a date input. */
data class DateFields(val year: Int, val month: Int, val day: Int)
