/*
 * Pairs a resource path with data of any type; equality compares both, while toString prints only
 * the path.
 */
package app.sync6

import de.belnoza.syncclient.path.ResourcePath

class SyncedData<out T : Any?>(val path: ResourcePath, val data: T) {

    companion object {
        @JvmStatic
        fun withData(source: SyncedData<*>, data: Any?): SyncedData<Any?> =
                SyncedData(source.path, data)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncedData<*>) return false

        val otherData = other as SyncedData<*>

        if (this.path != otherData.path) return false

        if (this.data != otherData.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Null data contributes 0, so two instances with the same path and null data hash alike.
        return this.path.hashCode() * 31 +
            (this.data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SyncedData(${this.path})"
    }
}
