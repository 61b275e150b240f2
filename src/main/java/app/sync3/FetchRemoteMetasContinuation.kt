/*
 * Downloads every remote meta bucket concurrently, then merges all bucket entries into one map,
 * where a later entry wins on a duplicate key.
 */
package app.sync3

import app.model.AccountCredentials
import kotlinx.coroutines.*

suspend fun Syncer.fetchRemoteListOfMetas(
    accountCredentials: AccountCredentials
) = coroutineScope {
    remote.getMetaBucketIds(accountCredentials).map {
        async {
            remote.getMetaBucket(it, accountCredentials)
        }
    }.awaitAll().flatten().associateBy({ it.key }, { it.value })
}
