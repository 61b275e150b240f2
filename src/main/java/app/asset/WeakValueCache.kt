/*
 * Pairs a loader, cast to (Key) -> Value, with a concurrent map from keys to weakly held values.
 */
package app.asset

import actionhint.SetupCooldownFunction
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * A `WeakReference`-based cache.
 */
class WeakValueCache<Key, Value>(
    loader: SetupCooldownFunction
) {
    @Suppress("UNCHECKED_CAST")
    val loader: (Key) -> Value = loader as (Key) -> Value
    val weakValues = ConcurrentHashMap<Key, WeakReference<Value>>()
}
