/*
 * Deletes one legacy timestamp key from the default shared preferences. Removing a key that is not
 * there does nothing, so the patch can run repeatedly.
 */
package app.cleanup

import android.content.Context
import android.preference.PreferenceManager
import app.upgrade.UpgradePatch

class CardHighlightPrefPatch(
    context: Context
) : UpgradePatch {

    /**
     * The preferences are resolved at construction, so the context must be usable at that point.
     */
    @Suppress("DEPRECATION")
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun migrate(): Boolean {

        // remove legacy info if already present
        prefs.edit().remove("card_list_add_card_highlight_dismissed_timestamp").apply()

        return true
    }
}
