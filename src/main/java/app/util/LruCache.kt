package app.util

class LruCache<K: Any, V: Any>() {

    // Access-ordered map, so iteration starts with the least recently used entry
    val cache = LinkedHashMap<K, V>(
        0,
        0.75f,
        true
    )

    /**
     * Returns the previous value or null, and marks key as most recently used.
     */
    fun put(key: K, value: V): V? {
        return cache.put(key, value)
    }
}
