/*
 * Combines two edit flags into one, true when either side reports an edit.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.BiFunction

private object BooleanOrCombiner : BiFunction<Boolean, Boolean, Boolean> {
    /**
     * Example: (false, true) gives true; only (false, false) gives false.
     */
    override fun apply(isLocalEdit: Boolean, isForeignEdit: Boolean) =
        isLocalEdit || isForeignEdit
}
