/*
 * Supplies the rewrite engine script as raw bytes from the bundled asset compiled.js. The
 * AssetManager comes through a dagger Lazy, so it is resolved only on the first read. Each
 * getRewriteEngine call reopens and rereads the whole asset. Open or read failures are logged and
 * rethrown as IOException.
 */
package de.belnoza.belnoza.library.services.rewrites

import android.content.res.AssetManager
import dagger.Lazy
import java.io.IOException
import java.io.InputStream

class RewriteEngineManagerFile(
    private val assetManager: Lazy<AssetManager>
) : RewriteEngineManager {

    companion object {
        private const val LOG_TAG = "RewriteEngineManager"
        private const val FILE_NAME_RWE = "compiled.js"
    }

    private fun getRewriteEngineFromAssets(): ByteArray {
        app.logging.Logger2.d("$LOG_TAG: loading rwe from assets")
        val inputStream: InputStream

        return try {
            inputStream = assetManager.get().open(FILE_NAME_RWE)
            // use closes the stream even when readBytes throws.
            inputStream.use { it.readBytes() }
        } catch (e: IOException) {
            app.logging.Logger2.e(e, "$LOG_TAG: Something really weird happened : $e")
            throw IOException("invalid rwe", e)
        }
    }

    override fun getRewriteEngine(): ByteArray = getRewriteEngineFromAssets()

    /**
     * Returned as a fixed string, independent of the asset's contents.
     */
    override fun getRewriteEngineVersion() = "2.10.29"
}
