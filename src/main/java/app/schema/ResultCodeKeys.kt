/*
 * Only "code" again; the first read runs q_2.a_2.a and later reads reuse it.
 */
package app.schema

import ei.q_2

val ResultCodeKeys by lazy { q_2.a_2.a("code") }
