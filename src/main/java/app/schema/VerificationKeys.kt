/*
 * Lazily computes q_2.a_2.a once, on first read, over two verification field names.
 */
package app.schema

import ei.q_2

val VerificationKeys by lazy {
    q_2.a_2.a(
        "document_verification_process_identifier",
        "state"
    )
}
