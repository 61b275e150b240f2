package pushpayload

import android.util.Base64
import android.util.JsonReader
import android.util.JsonToken
import de.belnoza.syncclient.path.CollectionPath
import paths.SyncPath
import de.belnoza.syncclient.path.ResourcePath
import logging.Logger
import sync.PushedData
import java.io.IOException
import java.io.StringReader
import java.io.UnsupportedEncodingException

/**
 * Reads the "sync" flag of a CAFEBABE push payload, a flat JSON object. A missing "sync" key or
 * malformed JSON yields false; if "sync" appears more than once, the last value wins.
 */
fun isSyncRequested(payload: String): Boolean = try {
    var sync = false
    StringReader(payload).use { stringReader ->
        JsonReader(stringReader).use { json ->
            json.beginObject()
            while (json.peek() != JsonToken.END_OBJECT) {
                when (json.nextName()) {
                    "sync" -> sync = json.nextBoolean()
                    else -> json.skipValue()
                }
            }
            json.endObject()
        }
    }
    sync
} catch (e: IOException) {
    Logger.e(e, "PushMessageParser: parsing the SyncSupportingPush Message failed")
    false
}

/**
 * Reads the "resources" array of a CAFEBABE push into resources to store. Items missing a required
 * field or using an unknown encoding are dropped; a read error on the array gives an empty list.
 */
fun parseRefreshRequestsFromPush(resources: String): List<PushedData> = try {
    val list = ArrayList<PushedData>()
    StringReader(resources).use { stringReader ->
        JsonReader(stringReader).use { reader ->
            reader.beginArray()
            while (reader.peek() != JsonToken.END_ARRAY) {
                parseResource(reader)?.let { list.add(it) }
            }
            reader.endArray()
        }
    }
    list
} catch (e: IOException) {
    Logger.e(e, "PushMessageParser: parsing the SyncSupportingPush Resources failed")
    emptyList()
}

private fun parseResource(reader: JsonReader): PushedData? {
    try {
        reader.beginObject()
        var collection: String? = null
        var resourceId: String? = null
        var content: String? = null
        var rev: String? = null
        var contentType: String? = null
        var contentEncoding: String? = null
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (reader.nextName()) {
                "collection" -> collection = reader.nextStringOrNull()
                "resource_id" -> resourceId = reader.nextStringOrNull()
                "content" -> content = reader.nextStringOrNull()
                "rev" -> rev = reader.nextStringOrNull()
                "content_type" -> contentType = reader.nextStringOrNull()
                "content_encoding" -> contentEncoding = reader.nextStringOrNull()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        if (collection == null || resourceId == null || content == null || rev == null || contentType == null) {
            return null
        }
        // Without an encoding the content is UTF-8 text; "base64" is decoded.
        val bytes: ByteArray = when (contentEncoding) {
            "base64" -> Base64.decode(content, Base64.DEFAULT)
            null -> content.toByteArray(Charsets.UTF_8)
            else -> throw UnsupportedEncodingException("encoding $contentEncoding not supported")
        }
        return PushedData(
            ResourcePath(SyncPath.parse(collection) as CollectionPath, resourceId),
            contentType,
            rev,
            bytes
        )
    } catch (e: IOException) {
        Logger.e(e, "PushMessageParser: parsing the SyncSupportingPush Resource item failed")
        return null
    }
}

// A JSON null reads as an absent field, so an item with a null required field is dropped.
private fun JsonReader.nextStringOrNull(): String? =
    if (peek() == JsonToken.NULL) {
        nextNull()
        null
    } else nextString()
