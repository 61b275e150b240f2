/*
 * Caches rewrite results as serialized strings in a private shared-preferences file named
 * rewrite_engine_cache. Entries are keyed by store id, input, barcode format and enabled regions.
 * put serializes and writes, and retrieve reads and deserializes. Both log and swallow
 * IOException, so a failed entry only costs a cache miss.
 */
package de.belnoza.belnoza.library.services.rewrites

import app.model.BarcodeFormat
import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import app.logging.Logger2

class RewriteCache(context: Context) {

    companion object {
        private const val LOG_TAG = "RewriteCache"
    }
    private val resultSerializer: RewriteResultJsonSerializer = RewriteResultJsonSerializer()

    private val cache: SharedPreferences =
        context.getSharedPreferences("rewrite_engine_cache", Context.MODE_PRIVATE)

    private fun cachingKey(
        storeId: String, input: String, format: BarcodeFormat?,
        regions: List<String>
    ): String {
        // Sorting makes region order irrelevant: ["b","a"] and ["a","b"] both give "a-b", so they
        // hit the same entry.
        val enabledRegions = regions.sorted().joinToString("-")
        val formatAsString = format?.name ?: "none"
        // For store "s1", input "123", a null format and regions ["de"], the key is
        // "s1-123-none-de".
        return "$storeId-$input-$formatAsString-$enabledRegions"
    }

    fun put(
        storeId: String, inputId: String, format: BarcodeFormat?,
        enabledRegions: List<String>, result: RewriteResult
    ) {

        val key = cachingKey(storeId, inputId, format, enabledRegions)
        try {
            val serializedResult = resultSerializer.serialize(result)
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // retrieve right after sees the value.
            cache.edit().putString(key, serializedResult).apply()
        } catch (e: IOException) {
            Logger2.e(e, "$LOG_TAG: putting failed")
        }
    }

    fun retrieve(
        storeId: String, inputId: String, format: BarcodeFormat?,
        enabledRegions: List<String>
    ): RewriteResult? {
        val key = cachingKey(storeId, inputId, format, enabledRegions)

        try {
            // A missing key gives null and falls through to the null return below; only a stored
            // string reaches the serializer.
            cache.getString(key, null)?.let {
                return resultSerializer.deserialize(it)
            }
        } catch (e: IOException) {
            Logger2.e(e, "$LOG_TAG: retrieve failed")
        }

        return null
    }
}
