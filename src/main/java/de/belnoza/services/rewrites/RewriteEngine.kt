/*
 * Answers rewrite requests from RewriteCache first, returning a hit directly. On a miss, the
 * wrapped engine computes the result and RewriteCache stores it. The engine script comes from
 * RewriteEngineManager as UTF-8 bytes and is wrapped on the first miss, then reused. Any exception
 * from building or running the engine yields a fallback result that is not cached, so the same
 * input is tried again on the next call.
 */
package de.belnoza.services.rewrites

import android.content.Context
import app.model.BarcodeFormat
import com.google.gson.Gson
import logging.Logger

class RewriteEngine(val context: Context,
                    private val rewriteEngineManager: RewriteEngineManager,
                    private val gson: Gson) {

    private val rewriteCache: RewriteCache = RewriteCache(context)

    /**
     * Builds the engine on first access of value, so its loading errors surface inside rewrite's
     * try block.
     */
    private val rwe: Lazy<WrappedRewriteEngine> = lazy {
        val rewriteEngine: ByteArray = rewriteEngineManager.getRewriteEngine()
        val rewriteEngineString = String(rewriteEngine, Charsets.UTF_8)
        WrappedRewriteEngine(rewriteEngineString, gson)
    }

    fun rewrite(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): RewriteResult {
        // try to retrieve it from "cache"
        val cached: RewriteResult? = rewriteCache.retrieve(storeId, inputId, barcodeFormat, enabledRegions)
        if (cached != null) {
            Logger.debug("$LOG_TAG: found cached value for $storeId - $inputId - $barcodeFormat - $enabledRegions -> $cached")
            return cached
        } else {
            try {
                val result: RewriteResult = rwe.value.rewrite(storeId, inputId, barcodeFormat, enabledRegions)
                Logger.debug("$LOG_TAG: no cached value for $storeId - $inputId - $barcodeFormat - $enabledRegions -> $result")
                rewriteCache.put(storeId, inputId, barcodeFormat, enabledRegions, result)
                return result
            } catch (e: Exception) {
                Logger.warn("$LOG_TAG: rwe src was: $rwe")
                val inputParams: String = enabledRegions.joinToString(",")
                Logger.warn("$LOG_TAG: rwe input was: $storeId, $inputId, $barcodeFormat, [$inputParams]")
                Logger.error(e, "$LOG_TAG: rewriting failed")
                // Fallback result: inputId is echoed as both the content and the id, and the error
                // and every other field are null.
                return RewriteResult(null, null, inputId, inputId, null, null, null, null, null)
            }
        }
    }

    companion object {
        private const val LOG_TAG: String = "RewriteEngine"
    }

}
