/*
 * Sealed set of ways to describe a piece of display text: a literal string, a localized string, a
 * text key reference, or an Android string resource with format arguments. Callers pattern-match
 * on the variant to produce the final text.
 */
package app.imagery

import androidx.annotation.StringRes
import app.asset.TextKey
import app.model.LanguageLocalizedString

sealed class ArgedString {

    data class PlainText(val string: String) : ArgedString()

    data class SyncLocalizedString(val languageLocalizedString: LanguageLocalizedString) : ArgedString()

    data class Reference(val reference: TextKey) : ArgedString()

    /**
     * Not a data class because the vararg arguments arrive as an array, whose default equality is
     * by reference.
     */
    class Resource(
        @StringRes val resourceId: Int,
        vararg val args: Any
    ) : ArgedString() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Resource

            if (resourceId != other.resourceId) return false
            // contentEquals compares the argument arrays element by element, so two resources with
            // the same id and equal arguments are equal.
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resourceId
            // Uses contentHashCode to stay consistent with equals above.
            result = 31 * result + args.contentHashCode()
            return result
        }
    }
}
