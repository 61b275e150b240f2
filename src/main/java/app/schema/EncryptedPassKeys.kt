/*
 * Three pass-data keys in alphabetical order, given once and lazily to q_2.a_2.a.
 */
package app.schema

import ei.q_2

val EncryptedPassKeys by lazy {
    q_2.a_2.a(
        "activation_data",
        "encrypted_pass_data",
        "ephemeral_public_key",
    )
}
