/*
 * Gives an (Int) -> Int that ignores its argument and returns 0.
 */
package app.ui.animation

inline fun zeroReturningIntLambda(): (Int) -> Int {
	return { 0 }
}
