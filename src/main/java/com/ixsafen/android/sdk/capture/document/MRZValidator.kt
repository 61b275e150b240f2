/*
 * Keeps only the lines of the text that start with "P" or contain "<<", joins them without
 * separators, and checks the result. It returns true with an empty error, or false with one of the
 * companion's codes.
 */
package com.ixsafen.android.sdk.capture.document

class MRZValidator {
    fun validate(text: String): Pair<Boolean, String> {
        val stringBuilder = StringBuilder()
        text.split("\n").forEach {
            // Kept lines are appended in their original order, so a line like "L898902C<3" still
            // joins the result.
            if (it.startsWith(EXPECTED_FIRST_CHAR) || it.contains(REQUIRED_CHARS)) {
                stringBuilder.append(it)
            }
        }
        val mrz = stringBuilder.toString()

        val error: String
        val valid: Boolean

        if (!mrz.startsWith(EXPECTED_FIRST_CHAR)) {
            valid = false
            error = NOT_START_WITH_P
        } else {
            // Reached only when the joined text starts with "P", so the last character is the one
            // tested.
            if (mrz.isNotEmpty() && !mrz.last().isDigit()) {
                valid = false
                error = LAST_CHAR_NOT_A_DIGIT
            } else {
                valid = true
                error = ""
            }
        }

        return Pair(valid, error)
    }

    companion object {
        const val EXPECTED_FIRST_CHAR = "P"
        const val REQUIRED_CHARS = "<<"

        const val NOT_START_WITH_P = "NOT_START_WITH_P"
        const val LAST_CHAR_NOT_A_DIGIT = "LAST_CHAR_NOT_A_DIGIT"
    }
}
