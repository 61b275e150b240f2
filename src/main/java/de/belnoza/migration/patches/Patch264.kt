/*
 * Empties the rewrite_engine_cache preferences file (mode 0, private) and returns whether the
 * synchronous commit wrote it to disk.
 */
package de.belnoza.migration.patches

import android.content.Context
import de.belnoza.migration.Patch
import unnamed.DiagnosticLog

class Patch264(private val context: Context) : Patch {

    override fun apply(): Boolean {
        val preferences = context.getSharedPreferences("rewrite_engine_cache", 0)
        DiagnosticLog.i("Patch264: clearing all cached rwe results")
        return preferences.edit().clear().commit()
    }

}
