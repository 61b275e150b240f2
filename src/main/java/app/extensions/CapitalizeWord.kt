/*
 * Capitalizes a word by changing only its first character and leaving the rest as is; an empty
 * word or one not starting with a lowercase letter comes back unchanged.
 */
package app.extensions

import java.util.Locale

object CapitalizeWord : (String) -> String {
    override fun invoke(word: String): String =
        word.let { w ->
            if (w.isNotEmpty()) {
                StringBuilder()
                    .append(
                        when {
                            // Only a lowercase first character is changed, so "Abc" and "1st" keep
                            // their first character.
                            w[0].isLowerCase() -> {
                                w[0]
                                    .uppercase(Locale.getDefault())
                                    .let {
                                        when {
                                            // When upper-casing yields several characters, the
                                            // first stays upper and the rest are lowered, so "ßa"
                                            // becomes "Ssa".
                                            it.length > 1 -> {
                                                when (w[0]) {
                                                    '\u0149' ->
                                                        // NB Handle special case when title case and upper case are identical.
                                                        it
                                                    else ->
                                                        it[0] + it.substring(1).lowercase()
                                                }
                                            }
                                            // If the default-locale result equals the locale-free
                                            // upper case, the title-case form is used, which
                                            // differs for characters such as 'ǆ'; otherwise the
                                            // locale-specific result is kept.
                                            w[0].toString().uppercase() == it ->
                                                w[0].titlecase()
                                            else ->
                                                it
                                        }
                                    }
                            }
                            else ->
                                w[0].toString()
                        },
                    )
                    .append(w.substring(1))
                    .toString()
            } else {
                w
            }
        }
}
