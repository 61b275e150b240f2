/*
 * Stores rewrite results in a private SharedPreferences file, keyed by store id, input id, barcode
 * format and the distinct enabled regions. On put, RewriteResultJsonSerializer turns a result into
 * a string, and on retrieve it turns the string back into a result. A serializer IOException is
 * logged and swallowed, so a failed put leaves no entry and a failed retrieve reads as a miss.
 */
package de.belnoza.services.rewrites

import android.content.Context
import android.content.SharedPreferences
import app.model.BarcodeFormat
import java.io.IOException
import logging.Logger

internal class RewriteCache(context: Context) {

    private val cache: SharedPreferences = context.getSharedPreferences("rewrite_engine_cache", Context.MODE_PRIVATE)
    private val resultSerializer: RewriteResultJsonSerializer = RewriteResultJsonSerializer()

    /**
     * A null format becomes "none", and toSet drops duplicate regions but keeps their first-seen
     * order. So store "s1", input "42", no format and regions ["de","at","de"] give
     * "s1-42-none-de-at", while ["at","de"] gives a different key.
     */
    private fun cachingKey(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): String {
        val format: String = barcodeFormat?.name ?: "none"
        val regions: String = enabledRegions.toSet().joinToString("-")
        return "$storeId-$inputId-$format-$regions"
    }

    fun put(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>, result: RewriteResult) {
        val key = cachingKey(storeId, inputId, barcodeFormat, enabledRegions)
        try {
            val resultString: String = resultSerializer.serialize(result)
            // apply() commits the edit to memory at once and writes it to disk in the background.
            cache.edit().putString(key, resultString).apply()
        } catch (e: IOException) {
            Logger.error(e, "$LOG_TAG: putting failed")
        }
    }

    fun retrieve(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): RewriteResult? {
        val key = cachingKey(storeId, inputId, barcodeFormat, enabledRegions)
        try {
            cache.getString(key, null)?.let { resultString: String ->
                return resultSerializer.deserialize(resultString)
            }
        } catch (e: IOException) {
            Logger.error(e, "$LOG_TAG: retrieve failed")
            return null
        }

        return null
    }

    companion object {
        private const val LOG_TAG: String = "RewriteCache"
    }
}
