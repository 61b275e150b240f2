/*
 * Sync operations that either put blob data at a resource path or delete it, each carrying a
 * handle callback. toString reports the data's size rather than its bytes.
 */
package app.sync

sealed class SyncOperation {

    data class Put(
        val path: Path2.Resource,
        val data: BlobData,
        val handle: () -> Unit
    ) : SyncOperation() {

        override fun toString(): String =
            "SyncOperation.Put on $path '${data.contentType}' (${data.content.size} bytes)"
    }

    data class Delete(
        val path: Path2.Resource,
        val handle: () -> Unit
    ) : SyncOperation() {

        override fun toString(): String = "SyncOperation.Delete on $path"
    }
}
