/*
 * Maps an Option to whether it holds a value: true when present, false when empty.
 */
package giftcard.detail.mapping

import app.functions.ThrowingFunction
import common.monad.Option

object OptionalValueMapper : ThrowingFunction<Option<*>, Boolean> {
    override fun apply(value: Option<*>): Boolean = value.isPresent
}
