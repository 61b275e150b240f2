package util

import app.sync6.SyncedData

/**
 * The synced data typed as present, keeping its path, or null when the resource holds no data.
 */
fun <T : Any> SyncedData<T?>.nonNullPair(): SyncedData<T>? = data?.let { SyncedData(path, it) }
