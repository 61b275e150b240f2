/*
 * Reasons a rewrite can report, carried in RewriteResult.error, which is null otherwise.
 */
package de.belnoza.belnoza.library.services.rewrites

enum class RewriteError {
    BAD_FORMAT,
    CVC_MISSING,
    TYPO,
    TOO_SHORT,
    TOO_LONG,
    OTHER_BC,
    OTHER_NUMBER
}
