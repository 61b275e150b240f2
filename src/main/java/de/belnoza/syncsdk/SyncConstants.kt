/*
 * Holds shared string keys: the sync account path with its id and secret fields, the sync job
 * route with up and down state fields, job state values, and entity field names.
 */
package de.belnoza.syncsdk

import de.belnoza.syncsdk.syncer.SyncJobPhase

object SyncConstants {

    val SYNC_ACCOUNT_PATH = "/_meta/sync_account"
    val SET_ACCOUNT_FIELD_ID = "account_id"
    val SET_ACCOUNT_FIELD_SECRET = "account_secret"


    /**
     * Because this route ends in a slash, PathParser.fromUri reads it as a Collection, and
     * appending an id yields a Resource.
     */
    val SYNC_JOB_COLLECTION_ROUTE = "/_meta/sync_requests/"
    val SYNC_JOB_STATE_UP_FIELD = "state_up"
    val SYNC_JOB_STATE_DOWN_FIELD = "state_down"
    /**
     * These state values are the SyncJobPhase constant names, so renaming a constant changes the
     * stored strings.
     */
    val SYNC_JOB_STATE_UNKNOWN = SyncJobPhase.Unknown.name
    val SYNC_JOB_STATE_SCHEDULED = SyncJobPhase.Scheduled.name
    val SYNC_JOB_STATE_RUNNING = SyncJobPhase.Running.name
    val SYNC_JOB_STATE_FINISHED_SUCCESSFUL = SyncJobPhase.FinishedSuccessful.name
    val SYNC_JOB_STATE_FINISHED_WITH_ERROR = SyncJobPhase.FinishedWithError.name

    val ENTITY_FIELD_CONTENT_TYPE = "content_type"
    val ENTITY_FIELD_CONTENT = "content"
    val ENTITY_FIELD_COLLECTION = "collection"
    val ENTITY_FIELD_ID = "id"


}
