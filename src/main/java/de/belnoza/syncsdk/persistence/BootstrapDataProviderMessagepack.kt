/*
 * Reads a MessagePack stream of maps and turns each map into a SyncedResource paired with its
 * revision. The stream comes from the factory, which is called once per getEntries call. Each map
 * must hold the keys collection, resource_id, content_type, data and rev. An unknown key stops the
 * read with an error, and a missing key fails at the non-null assertions. The unpacker is closed
 * on success and on failure, and the elapsed time is logged before and after reading.
 */
package de.belnoza.syncsdk.persistence

import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncedResource
import de.belnoza.syncsdk.util.Logger
import org.msgpack.core.MessagePack
import java.io.InputStream

class BootstrapDataProviderMessagepack(val bootstrapDataFileProvider: () -> InputStream) : BootstrapDataProvider {

    override fun getEntries(): List<Pair<SyncedResource, String>> {
        val startTime = System.currentTimeMillis()
        val mpk = MessagePack.newDefaultUnpacker(bootstrapDataFileProvider())

        Logger.debug("BootstrapData", "start reading entries after ${System.currentTimeMillis() - startTime} ms")
        val entries = ArrayList<Pair<SyncedResource, String>>()
        // each entry is a map of string keys to the resource fields
        try {
        while (mpk.hasNext()) {
            val c = mpk.unpackMapHeader()
            var collection: String? = null
            var resourceId: String? = null
            var contentType: String? = null
            var content: ByteArray? = null
            var revision: String? = null
            // An empty map skips the key loop, so every field stays null and the assertions below
            // throw.
            if (1 <= c) {
                for (i in 1..c) {
                    when (mpk.unpackString()) {
                        "collection" -> collection = mpk.unpackString()
                        "resource_id" -> resourceId = mpk.unpackString()
                        "content_type" -> contentType = mpk.unpackString()
                        "data" -> content = mpk.readPayload(mpk.unpackBinaryHeader())
                        "rev" -> revision = mpk.unpackString()
                        else -> error("contains invalid data")
                    }
                }
            }

            val resource = Path.Resource(collection!!, resourceId!!)
            val data = Data(contentType!!, content!!)
            entries.add(SyncedResource(resource, data) to revision!!)
        }
        } finally {
            mpk.close()
        }

        Logger.debug("BootstrapData", "read ${entries.size} entries in ${System.currentTimeMillis() - startTime} ms")
        return entries
    }

}
