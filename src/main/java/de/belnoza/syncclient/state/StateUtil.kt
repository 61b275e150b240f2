/*
 * Turns the up and down job state strings into a SyncState by mapping each known constant to its
 * phase.
 */
package de.belnoza.syncclient.state

import de.belnoza.syncsdk.SyncConstants

object StateUtil {

    fun createState(up: String, down: String): SyncState {
        return SyncState(parsePhase(up), parsePhase(down))
    }

    /**
     * Unrecognized strings also map to Unknown, so parsing never throws on unexpected input.
     */
    fun parsePhase(value: String): SyncPhase = when (value) {
        SyncConstants.SYNC_JOB_STATE_SCHEDULED       -> SyncPhase.Scheduled
        SyncConstants.SYNC_JOB_STATE_RUNNING         -> SyncPhase.Running
        SyncConstants.SYNC_JOB_STATE_FINISHED_SUCCESSFUL   -> SyncPhase.FinishedSuccessful
        SyncConstants.SYNC_JOB_STATE_FINISHED_WITH_ERROR       -> SyncPhase.FinishedWithError
        SyncConstants.SYNC_JOB_STATE_UNKNOWN         -> SyncPhase.Unknown
        else                      ->  SyncPhase.Unknown
    }

}
