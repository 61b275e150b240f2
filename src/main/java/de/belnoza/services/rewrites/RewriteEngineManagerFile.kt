/*
 * Reads the engine script from the app assets on every getRewriteEngine call, loading the whole
 * file and closing the stream through use. A read failure is logged and rethrown inside a new
 * IOException. The version is a fixed string and is not read from the file.
 */
package de.belnoza.services.rewrites

import android.content.res.AssetManager
import di.Injectable
import logging.Logger
import util.CollectionUtils
import java.io.IOException

internal class RewriteEngineManagerFile(private val assetManager: Injectable<AssetManager>) : RewriteEngineManager {

    private fun getRewriteEngineFromAssets(): ByteArray {
        Logger.debug("$LOG_TAG: loading rwe from assets")
        try {
            return assetManager.get().open(FILE_NAME_RWE).use {
                CollectionUtils.readBytes(it)
            }
        } catch (e: IOException) {
            Logger.error(e, "$LOG_TAG: Something really weird happened : $e")
            throw IOException("invalid rwe", e)
        }
    }

    override fun getRewriteEngine(): ByteArray {
        return getRewriteEngineFromAssets()
    }

    override fun getRewriteEngineVersion(): String {
        return "2.10.29"
    }

    companion object {
        private const val LOG_TAG: String = "RewriteEngineManager"
        private const val FILE_NAME_RWE: String = "compiled.js"
    }

}
