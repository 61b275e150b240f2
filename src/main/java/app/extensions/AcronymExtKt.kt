package app.extensions

import java.util.Locale

// Upper-case initials and digits of the words before any '@', else the first character of the text.
fun acronym(
    maxLength: Int,
    s: String,
) = s
    .split(Regex("@"))
    .first()
    .split(Regex("""\W+"""))
    .filter { it.isNotEmpty() }
    .joinToString(separator = "", transform = CapitalizeWord)
    .filter { it.isUpperCase() || it.isDigit() }
    .ifEmpty {
        // If no word gives a capital or digit, the first non-blank character is upper-cased. Blank
        // input gives "".
        s.trim()
            .take(1)
            .uppercase(Locale.getDefault())
    }
    .take(maxLength)
