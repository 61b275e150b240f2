/*
 * Combines two picture-present flags and is true when at least one is true.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.functions.BiFunction

internal object EitherHasPicture : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(s1: Boolean, s2: Boolean) = s1 || s2
}
