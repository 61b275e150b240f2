/*
 * Single key usages, evaluated lazily on first access and reused afterward.
 */
package app.schema

import ei.q_2

val UsagesKeys by lazy { q_2.a_2.a("usages") }
