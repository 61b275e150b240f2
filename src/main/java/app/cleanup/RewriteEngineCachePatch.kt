/*
 * Empties the "rewrite_engine_cache" preferences file.
 */
package app.cleanup

import android.content.Context
import logging.Logger
import app.upgrade.UpgradePatch

class RewriteEngineCachePatch(private val context: Context) : UpgradePatch {

    override fun migrate(): Boolean {
        val sharedPrefs = context.getSharedPreferences("rewrite_engine_cache", Context.MODE_PRIVATE)
        Logger.debug("Patch264: clearing all cached rwe results")
        // commit() writes synchronously and returns whether the write succeeded, so this patch can
        // report failure.
        return sharedPrefs.edit().clear().commit()
    }

}
