/*
 * Declares the suspend operations a sync backend offers, each scoped to an Account: listing meta
 * bucket ids, fetching a bucket's metas, and reading, writing or deleting a single resource.
 */
package de.belnoza.syncsdk.backend

import de.belnoza.syncsdk.backend.dtos.RemoteResource
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Meta
import de.belnoza.syncsdk.dto.Path

interface SyncBackend {
    suspend fun getMetaBucketList(account: Account): List<String>

    suspend fun getMetaBucket(metaBucketId: String, account: Account): List<Meta>

    suspend fun getResource(meta: Meta, account: Account): RemoteResource

    suspend fun putResource(path: Path.Resource, data: Data, account: Account)

    suspend fun deleteResource(path: Path.Resource, account: Account)
}
