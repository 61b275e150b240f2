/*
 * Coordinate keys pos_x then pos_y, computed on first access only.
 */
package app.schema

import ei.q_2

val PositionXYKeys by lazy { q_2.a_2.a("pos_x", "pos_y") }
