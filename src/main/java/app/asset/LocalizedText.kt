/*
 * Describes text to show in one of four forms: synced localized string, literal string, TextKey
 * reference, or string resource with format arguments.
 */
package app.asset

import androidx.annotation.StringRes
import app.model.LanguageLocalizedString

sealed class LocalizedText {
    data class SyncLocalizedString(val languageLocalizedString: LanguageLocalizedString): LocalizedText()
    data class PlainText(val string: String): LocalizedText()
    data class ReferenceText(val reference: TextKey): LocalizedText()
    /**
     * A data class would compare the vararg array by identity, so equals and hashCode here compare
     * args element by element instead.
     */
    class ResourceText(@StringRes val resId: Int, vararg val args: Any?) : LocalizedText() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ResourceText
            if (resId != other.resId) return false
            if (!args.contentEquals(other.args)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = resId
            result = 31 * result + args.contentHashCode()
            return result
        }
    }
}
