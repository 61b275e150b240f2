package app.util4

import java.util.Locale

// Builds an abbreviation from the capitals and digits of the words before an '@'.
fun abbreviation(count: Int, name: String): String =
    Regex("@").split(name).first().split("\\W+".toRegex())
        .filter { it.isNotEmpty() }
        .joinToString("", transform = WordCapitalizer)
        .filter { it.isUpperCase() || it.isDigit() }
        .let {
          // Example: "mary-jane 2nd@host" splits into mary, jane and 2nd, gives "MaryJane2nd" and
          // then "MJ2".
          it.ifEmpty {
            // When nothing is left, the first character of the trimmed whole name is used; a blank
            // name gives an empty string.
            name.trim().take(1).uppercase(Locale.getDefault())
          }
        }
        // truncate it to at most count characters
        .take(count)
