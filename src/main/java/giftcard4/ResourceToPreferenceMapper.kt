/*
 * Wraps the result of nonNullPair on a synced resource in Option.of, whatever the resource's data
 * type.
 */
package giftcard4

import b50.n_2
import app.util.monad.Option
import app.sync6.SyncedData
import util3.nonNullPair

object ResourceToPreferenceMapper : n_2<SyncedData<*>, Any> {
    override fun apply(productResource: SyncedData<*>): Any {
        return Option.of(productResource.nonNullPair())
    }
}
