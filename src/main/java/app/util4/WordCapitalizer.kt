/*
 * Title-cases the first character of each word, which is used when building abbreviations.
 */
package app.util4

import java.util.Locale

// Title-cases the first character of a word.
object WordCapitalizer : (String) -> String {
  override fun invoke(word: String): String {
    return if (word.isNotEmpty())
      StringBuilder().apply {
        // Only a lowercase first letter changes, and its title case may be longer than one
        // character.
        append(if (word[0].isLowerCase())
          word[0].titlecase(Locale.getDefault())
        else
          word[0].toString())
        append(word.substring(1))
      }.toString() else word
  }
}
