/*
 * Built once, on first read, from q_2.a_2.a over two keys, then cached.
 */
package app.schema

import ei.q_2

val AccountHolderKeys by lazy {
    q_2.a_2.a(
        "account_holder_name",
        "reference_text",
    )
}
