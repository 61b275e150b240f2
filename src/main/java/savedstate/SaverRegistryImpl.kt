/*
 * Keeps values restored from an earlier save, and value providers registered by key. saveAll
 * writes fresh provider results over a copy of the restored map. restore hands out a key's values
 * front first, one per call.
 */
package savedstate

internal class SaverRegistryImpl(
        map: Map<String, List<Any?>>?,
        private val canSave: (Any) -> Boolean
) : SaverRegistry {
    private val restoredValues: MutableMap<String, List<Any?>> = map?.toMutableMap() ?: LinkedHashMap()
    private val registeredValues = LinkedHashMap<String, MutableList<() -> Any?>>()

    override fun canSave(value: Any): Boolean = canSave.invoke(value)

    override fun saveAll(): Map<String, List<Any?>> {
        val map = restoredValues.toMutableMap()
        registeredValues.forEach { (key, list) ->
            if (list.size == 1) {
                val value = list[0].invoke()
                if (value != null) {
                    check(canSave(value)) { "item can't be saved" }
                    map[key] = listOf(value)
                }
            } else {
                map[key] = list.map {
                    it.invoke()?.apply { check(canSave(this)) { "item can't be saved" } }
                }
            }
        }

        return map
    }

    override fun restore(key: String): Any? {
        return restoredValues.remove(key)
                ?.let {
                    if (it.isNotEmpty()) {
                        // The rest goes back under the key, so [x, y] gives x now and y next call;
                        // an empty list gives null and is dropped.
                        if (it.size > 1) restoredValues[key] = it.subList(1, it.size)
                        it[0]
                    } else null
                }
    }

    override fun registerValue(key: String, valueProvider: () -> Any?): SaverRegistry.Registration {
        require(!key.isBlank()) { "Registered key is empty or blank" }
        registeredValues.getOrPut(key) { mutableListOf() }.add(valueProvider)

        return object : SaverRegistry.Registration {
            override fun unregister() {
                // Only this provider is removed; the key stays while others remain.
                registeredValues.remove(key)?.let {
                    it.remove(valueProvider)
                    if (it.isNotEmpty()) registeredValues[key] = it
                }
            }
        }
    }
}
