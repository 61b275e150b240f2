/*
 * Bundles three values into a Triple. The first two pass through unchanged and the String is
 * wrapped in Option.Some, so the third slot is never empty.
 */
package giftcard.detail.mapping

import app.functions.ThrowingTriFunction
import app.model.RecipientTarget
import common.monad.Option

object MessageTripleZipper :
    ThrowingTriFunction<Option<*>, RecipientTarget, String, Triple<Option<*>, RecipientTarget, Option<String>>> {

    override fun apply(
        value1: Option<*>,
        value2: RecipientTarget,
        value3: String
    ): Triple<Option<*>, RecipientTarget, Option<String>> =
        Triple(value1, value2, Option.Some(value3))
}
