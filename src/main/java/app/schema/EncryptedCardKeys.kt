/*
 * Four keys including request_identifier, which HceRequestKeys and AuthenticationKeys also list.
 */
package app.schema

import ei.q_2

val EncryptedCardKeys by lazy {
    q_2.a_2.a(
        "encrypted_card_data",
        "encryption_params",
        "request_identifier",
        "state",
    )
}
