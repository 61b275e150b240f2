/*
 * Suspending contract for the sync backend: upload and delete single resources, list meta bucket
 * ids, fetch one bucket's resource metas and download one resource. Each call takes account
 * credentials and may throw IOException.
 */
package app.sync2

import java.io.IOException
import syncjson.DownloadedResource
import syncmodel.AccountCredentials
import syncmodel.ResourceContent
import syncmodel.ResourceMeta
import syncmodel.SyncResource

internal interface SyncApi
{
	@Throws(IOException::class)
	suspend fun putResource(resourceId: SyncResource.Key, content: ResourceContent, credentials: AccountCredentials): ResourceMeta
	@Throws(IOException::class)
	suspend fun deleteResource(resourceId: SyncResource.Key, credentials: AccountCredentials)
	@Throws(IOException::class)
	suspend fun getMetaBucketIds(credentials: AccountCredentials): List<String>
	@Throws(IOException::class)
	suspend fun getMetaBucket(bucketId: String, credentials: AccountCredentials): List<ResourceMeta>
	@Throws(IOException::class)
	suspend fun getResource(resource: ResourceMeta, credentials: AccountCredentials): DownloadedResource
}
