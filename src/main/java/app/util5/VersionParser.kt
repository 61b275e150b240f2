/*
 * Parses version strings into semver Version objects. Strict parsing is tried first, and a
 * regex-based reading of the leading numbers is kept as a second path for strings with unexpected
 * characters.
 */
package app.util5

import com.github.zafarkhaja.semver.UnexpectedCharacterException
import com.github.zafarkhaja.semver.Version
import java.util.regex.Matcher
import java.util.regex.Pattern

object VersionParser {
    /**
     * Group 1 is required and groups 2 and 3 are optional, while the trailing .* accepts anything
     * after them. For example, 2.5-beta+x matches with groups 2 and 5 and no third group.
     */
    private val VERSION_PATTERN: Pattern = Pattern.compile("^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?.*$")
    /**
     * Returns null for a null input or when parse throws IllegalArgumentException.
     * NumberFormatException is a subclass of it, so a string that fails the regex also gives null.
     */
    fun parseOrNull(version: String?): Version? =
        try {
            version?.let { parse(it) }
        } catch (e: IllegalArgumentException) {
            // ignore
            null
        }

    fun parse(version: String): Version =
        try {
            // Only UnexpectedCharacterException falls back; any other parse error propagates.
            Version.valueOf(version)
        } catch (e: UnexpectedCharacterException) {
            // Lenient fallback: take the leading major[.minor[.patch]] numbers and ignore the rest
            val matcher: Matcher = VERSION_PATTERN.matcher(version)
            if (!matcher.matches()) {
                throw NumberFormatException(">$version< does not match SemVer (major.minor.patch-build)")
            }
            // Missing parts become 0, so 7 gives 7.0.0 and 2.5-beta gives 2.5.0.
            val major = matcher.group(1).toInt()
            // A minor or patch too large for Int also falls back to 0, while an oversized major
            // makes toInt above throw NumberFormatException.
            val minor = matcher.group(2)?.toIntOrNull() ?: 0
            val patch = matcher.group(3)?.toIntOrNull() ?: 0
            Version.forIntegers(major, minor, patch)
        }
}
