/*
 * Kinds of failure a RewriteResult can report through its error field.
 */
package de.belnoza.services.rewrites

enum class RewriteError {
    BAD_FORMAT,
    CVC_MISSING,
    TYPO,
    TOO_SHORT,
    TOO_LONG,
    OTHER_BC,
    OTHER_NUMBER
}
