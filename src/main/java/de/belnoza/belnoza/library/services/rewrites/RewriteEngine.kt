/*
 * Turns a store id and raw input into a RewriteResult, checking RewriteCache before running a
 * script-based engine. The engine source comes from RewriteEngineManager as bytes and is decoded
 * and wrapped through a lazy holder on the first cache miss. Later misses reuse the same wrapper.
 * Successful results are written back to the cache. Any exception yields an uncached fallback
 * result instead of propagating.
 */
package de.belnoza.belnoza.library.services.rewrites

import app.model.BarcodeFormat
import android.content.Context
import com.google.gson.Gson
import app.logging.Logger2

class RewriteEngine(
    val context: Context,
    private val rewriteEngineManager: RewriteEngineManager,
    private val gson: Gson
) {

    private val rewriteCache: RewriteCache = RewriteCache(context)
    /**
     * Kotlin's default lazy is synchronized, and if the initializer throws, the value stays
     * uninitialized, so a later miss tries loading again.
     */
    private val rwe = lazy {
        val rweSrc = rewriteEngineManager.getRewriteEngine()
        WrappedRewriteEngine(rweSrc.toString(Charsets.UTF_8), gson)
    }

    companion object {
        private const val LOG_TAG = "RewriteEngine"
    }

    fun rewrite(
        storeId: String, inputId: String, barcodeFormat: BarcodeFormat?,
        enabledRegions: List<String>
    ): RewriteResult {
        val cachedValue =
            rewriteCache.retrieve(storeId, inputId, barcodeFormat, enabledRegions)

        // A cache hit returns without touching rwe, so the engine source is never loaded while
        // every lookup hits.
        if (cachedValue != null) {
            Logger2.d("$LOG_TAG: found cached value for $storeId - $inputId - $barcodeFormat - $enabledRegions -> $cachedValue")
            return cachedValue
        } else {
            try {
                val rewrittenResult =
                    rwe.value.rewrite(storeId, inputId, barcodeFormat, enabledRegions)
                Logger2.d("$LOG_TAG: no cached value for $storeId - $inputId - $barcodeFormat - $enabledRegions -> $rewrittenResult")
                rewriteCache.put(
                    storeId, inputId, barcodeFormat, enabledRegions,
                    rewrittenResult
                )
                return rewrittenResult
            } catch (e: Exception) {
                // Logs the lazy holder itself, so a failed initialisation is not retried here
                Logger2.w("$LOG_TAG: rwe src was: $rwe")
                val regionsList = enabledRegions.joinToString(",")
                Logger2.w("$LOG_TAG: rwe input was: $storeId, $inputId, $barcodeFormat, [$regionsList]")
                Logger2.e(e, "$LOG_TAG: rewriting failed")
                // The fallback echoes the input as both barcodeContent and barcodeId and leaves
                // everything else null. It is not cached, so the same call runs the engine again
                // next time.
                return RewriteResult(null, null, inputId, inputId, null, null, null, null, null)
            }
        }
    }
}
