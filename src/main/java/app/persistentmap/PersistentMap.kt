/*
 * Wraps a MapNode trie and its entry count as an immutable map from Key to UsageWindow. Each put
 * asks the trie to change and returns a new map, or the same map when the trie reports no change.
 * A MapBuilder starts from an existing map and keeps that map in its map field. Its build method
 * hands that map back until the builder's node differs from the map's node. Only then does it make
 * a new map and replace the builder's owner object.
 */
package app.persistentmap

import app.map.iterators.AbstractMapBuilder
import app.map.iterators.AbstractPersistentMap
import app.map.iterators.MapNode
import app.units.Key
import app.units.PersistentMapInterface
import app.units.UsageWindow
import app.units.ValueKey
import app.units.ValueReader
import util.WidgetIntentFactory

class PersistentMap(n: MapNode, s: Int) : AbstractPersistentMap<Key, UsageWindow>(n, s), PersistentMapInterface {

    override fun read(key: ValueKey): Any? {
        return ValueReader.read(this, key)
    }

    override fun builder(): MapBuilder {
        return newBuilder()
    }

    fun newBuilder(): MapBuilder {
        val mapBuilder = MapBuilder(this)
        mapBuilder.map = this
        return mapBuilder
    }

    override fun put(key: Key, value: UsageWindow): PersistentMap {
        val node = this.node
        val hashCode = key.hashCode()
        // When modify returns null nothing changed, so this same instance is returned instead of
        // an equal copy.
        val modifyResult = node.modify(hashCode, 0, key, value) ?: return this
        // The size is adjusted by the delta the trie reports. For example, a size of 4 with a
        // sizeDelta of 1 (a new key) gives 5, and a delta of 0 (a replaced value) keeps 4.
        return PersistentMap(modifyResult.node, this.size + modifyResult.sizeDelta)
    }

    class MapBuilder(d: AbstractPersistentMap<Key, UsageWindow>) : AbstractMapBuilder<Key, UsageWindow>(d) {

        /**
         * newBuilder sets this right after construction, and build relies on it being non-null
         * through the !! in its node check.
         */
        internal var map: PersistentMap? = null

        // a new map (with a new owner) is only created when the trie has changed
        override fun build(): PersistentMap {
            val node = this.node
            var map = this.map
            if (node !== map!!.node) {
                this.owner = WidgetIntentFactory()
                map = PersistentMap(node, size)
                this.map = map
            }

            return map
        }
    }

    companion object {

        val EMPTY = PersistentMap(MapNode.EMPTY, 0)
    }
}
