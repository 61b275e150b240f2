/*
 * Enumerates verification request states, from possible and requested through document
 * verification to the three fatal outcomes and success. Each constant carries a lowercase label
 * with spaces between words.
 */
package app.card

enum class VerificationRequestState(
    val label: String
) {
    POSSIBLE(label = "possible"),
    REQUESTED(label = "requested"),
    PROCESSING(label = "processing"),
    DOCUMENT_VERIFICATION_REQUESTED(label = "document verification requested"),
    DOCUMENT_VERIFICATION_INITIATED(label = "document verification initiated"),
    FATAL_REJECTED(label = "fatal rejected"),
    FATAL_CONTACT_SUPPORT(label = "fatal contact support"),
    FATAL_GENERIC(label = "fatal generic"),
    SUCCEEDED(label = "succeeded")
}
