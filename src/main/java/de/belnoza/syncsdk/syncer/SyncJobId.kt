/*
 * Wraps a numeric sync job id and orders ids by comparing their values, so ids can be compared
 * with < and >.
 */
package de.belnoza.syncsdk.syncer

data class SyncJobId(
        val value: Long
) {

    operator fun compareTo(other: SyncJobId): Int {
        if (value < other.value) {
            return -1
        } else if(value == other.value) {
            return 0
        } else {
            return 1
        }
    }

}
