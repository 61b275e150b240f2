/*
 * Three keys, certificates, nonce and nonce_signature, computed once on first read.
 */
package app.schema

import ei.q_2

val CertificateNonceKeys by lazy {
    q_2.a_2.a(
        "certificates",
        "nonce",
        "nonce_signature",
    )
}
