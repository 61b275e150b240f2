package app.ui

import android.content.Context
import android.content.res.Configuration

/**
 * Night-mode check that the hint cards make before styling (the older HintView calls it
 * UiModeHelper.checkNightMode): true in night mode, [fallback] when the mode is undefined.
 */
object BackPressedReference {
    @JvmStatic
    fun setEnabled(context: Context, fallback: Boolean): Boolean =
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> fallback
        }
}
