/*
 * Wraps the result of unwrap on a SyncedData in an Option, which is empty when unwrap gives null.
 */
package giftcard.detail.mapping

import app.functions.ThrowingFunction
import common.monad.Option
import sync.SyncedData
import util.unwrap

object ResourceOptionalMapper : ThrowingFunction<SyncedData<*>, Option<SyncedData<*>>> {
    override fun apply(value: SyncedData<*>): Option<SyncedData<*>> =
        Option.ofNullable(unwrap(value))
}
