/*
 * Empties the whole rewrite engine cache preference file. The result comes from the synchronous
 * commit, so a failed write reports false.
 */
package app.data

import android.content.Context
import app.version.BooleanCondition
import app.logging.Logger2

class ClearRewriteEngineCachePatch(private val context: Context) : BooleanCondition {
    override fun apply(): Boolean = context.getSharedPreferences("rewrite_engine_cache", Context.MODE_PRIVATE).run {
        Logger2.info("Patch264: clearing all cached rwe results")
        edit().clear().commit()
    }
}
