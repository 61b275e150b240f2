/*
 * Models a put or delete of one resource, each carrying a done callback.
 */
package de.belnoza.syncsdk.dto

sealed class SyncOperation {
    /**
     * The internal constructor means only code in this module can create operations.
     */
    data class Put internal constructor(
        val path: Path.Resource,
        val data: Data,
        val done: () -> Any
    ) : SyncOperation()

    data class Delete internal constructor(
        val path: Path.Resource,
        val done: () -> Any
    ) : SyncOperation()
}
