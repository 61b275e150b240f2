/*
 * Four channel keys, common, in_store, information and online, in alphabetical order.
 */
package app.schema

import ei.q_2

val StoreChannelKeys by lazy {
    q_2.a_2.a(
        "common",
        "in_store",
        "information",
        "online",
    )
}
