/*
 * Lazily computes q_2.a_2.a once, on first read, over two limit field names.
 */
package app.schema

import ei.q_2

val LimitKeys by lazy {
    q_2.a_2.a(
        "maximum_amount",
        "timeframe_days"
    )
}
