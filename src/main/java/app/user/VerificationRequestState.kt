/*
 * States of a verification request: early steps, document verification, three fatal outcomes and
 * success, each with a lowercase label.
 */
package app.user

enum class VerificationRequestState(val label: String) {
	POSSIBLE("possible"),
	REQUESTED("requested"),
	PROCESSING("processing"),
	DOCUMENT_VERIFICATION_REQUESTED("document verification requested"),
	DOCUMENT_VERIFICATION_INITIATED("document verification initiated"),
	FATAL_REJECTED("fatal rejected"),
	FATAL_CONTACT_SUPPORT("fatal contact support"),
	FATAL_GENERIC("fatal generic"),
	SUCCEEDED("succeeded"),
}
