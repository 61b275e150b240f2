/*
 * Combines search visibility with the current query: visible gives Some(query), even for an empty
 * query, and hidden gives None.
 */
package giftcard.components

import app.functions.ThrowingBiFunction
import common.monad.Option

internal object SearchStateCombiner : ThrowingBiFunction<Boolean, String, Option<String>> {

    override fun apply(searchVisibleState: Boolean, currentSearchQueryState: String) =
            when (searchVisibleState) {
                true -> Option.Some(currentSearchQueryState)
                false -> Option.None
            }

}
