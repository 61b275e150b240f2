/*
 * Wraps a numeric job id and orders ids by that number.
 */
package syncer

data class SyncJobId(val value: Long) {
    operator fun compareTo(other: SyncJobId): Int = value.compareTo(other.value)
}
