/*
 * Wraps a numeric job id; the compareTo operator orders ids by value.
 */
package app.sync3

data class SyncJobId(val value: Long) {
  operator fun compareTo(other: SyncJobId): Int {
    return this.value.compareTo(other.value)
  }
}
