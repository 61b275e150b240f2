/*
 * Keys country and state, passed once lazily; later reads reuse the result.
 */
package app.schema

import ei.q_2

val CountryStateKeys by lazy { q_2.a_2.a("country", "state") }
