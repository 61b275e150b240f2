/*
 * Marks an unset size by packing Int.MIN_VALUE as both values.
 */
package app.ui.animation

import app.util.Closeables

inline val unspecifiedSize: Long
	get() = Closeables.pack(Int.MIN_VALUE, Int.MIN_VALUE)
