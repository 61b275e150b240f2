/*
 * Single key state, evaluated on first access and cached afterward.
 */
package app.schema

import ei.q_2

val StateOnlyKeys by lazy { q_2.a_2.a("state") }
