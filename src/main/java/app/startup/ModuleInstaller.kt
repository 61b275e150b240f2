package app.startup

import android.content.Context

/**
 * Makes the code of installed feature modules (split APKs) usable in this process.
 */
object ModuleInstaller {

    /**
     * Splits installed with the app are put on its class path by the platform, so only the base
     * context is checked here; [verify] additionally requires that each split file is readable.
     *
     * @return true if every installed split can be used
     */
    @JvmStatic
    fun install(context: Context, verify: Boolean): Boolean {
        val splits = context.applicationInfo?.splitSourceDirs ?: return true
        if (!verify) return true
        return splits.all { java.io.File(it).canRead() }
    }
}
