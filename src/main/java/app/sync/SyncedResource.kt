package app.sync

/**
 * Pairs a resource path with the blob data synced for it.
 */
data class SyncedResource(
    val path: Path2.Resource,
    val data: BlobData
)
