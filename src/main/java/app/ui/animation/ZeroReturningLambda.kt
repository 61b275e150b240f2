/*
 * Gives an (Int) -> Int that returns 0 whatever its input.
 */
package app.ui.animation

inline fun zeroReturningLambda(): (Int) -> Int {
	return { 0 }
}
