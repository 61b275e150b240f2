/*
 * Reads bootstrap resources from a stream into pairs of a ResourceEntry and its revision. Each
 * call opens a new stream from the provider and reads map records until the reader is exhausted,
 * logging the time to open and the total time. Each record's keys give its collection,
 * resource_id, content_type, data and rev.
 */
package sync.store

import app.format.JsonReader
import logging.Logger
import app.sync.AssetStreamProvider
import sync.model.ResourceData
import sync.model.ResourceEntry
import sync.model.SyncPath
import java.io.InputStream

class BootstrapReader(streamProvider: AssetStreamProvider) : BootstrapSource {
    private val streamProvider: () -> InputStream = streamProvider

    override fun readEntries(): ArrayList<Pair<ResourceEntry, String>> {
        val startTime = System.currentTimeMillis()
        val entries = JsonReader.open(streamProvider())
        val startReading = "start reading entries after ${System.currentTimeMillis() - startTime} ms"
        Logger.v("Sync/BootstrapData: $startReading")
        val ret: ArrayList<Pair<ResourceEntry, String>> = arrayListOf()
        while (entries.hasNext()) {
            val iterations = entries.readMapSize()
            var collection: String? = null
            var id: String? = null
            var contentType: String? = null
            var content: ByteArray? = null
            var rev: String? = null
            // An empty map runs no iterations. Any key left unset makes a !! below throw a
            // NullPointerException, and a repeated key keeps its last value.
            for (iteration in 1..iterations) {
                // Keys may come in any order, and an unknown key aborts the whole read with
                // IllegalStateException. data is read as a binary length followed by that many
                // bytes.
                when (entries.readString()) {
                    "collection" -> collection = entries.readString()
                    "resource_id" -> id = entries.readString()
                    "content_type" -> contentType = entries.readString()
                    "data" -> content = entries.readBytes(entries.readBinarySize())
                    "rev" -> rev = entries.readString()
                    else -> throw IllegalStateException("contains invalid data")
                }
            }
            ret.add(
                ResourceEntry(
                    SyncPath.Item(collection!!, id!!),
                    ResourceData(contentType!!, content!!)
                ) to rev!!
            )
        }
        entries.close()
        val finishReading =
            "read ${ret.size} entries in ${System.currentTimeMillis() - startTime} ms"
        Logger.v("Sync/BootstrapData: $finishReading")
        return ret
    }
}
