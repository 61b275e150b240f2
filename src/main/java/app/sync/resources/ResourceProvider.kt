/*
 * Wraps a synced provider record, either a user-defined custom provider or a predefined one,
 * behind a common name, path and support flag. Both subclasses read name and path through the
 * wrapped SyncedData and base equality and hash code only on that record.
 */
package app.sync.resources

import app.model.LoyaltyCardCustomProvider
import app.model.LoyaltyCardProvider
import app.model.LoyaltyProviderInputType
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedData

sealed class ResourceProvider {

    abstract val name: String

    abstract val path: ResourcePath

    abstract val isSupported: Boolean

    class CustomProvider(internal val provider: SyncedData<LoyaltyCardCustomProvider>) : ResourceProvider() {
        override val name: String
            get() = provider.data.name

        override val path: ResourcePath
            get() = provider.path

        override val isSupported: Boolean get() = true

        /**
         * Two custom providers are equal when their SyncedData records are equal, so the hash code
         * is taken from the same record.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomProvider) return false

            if (provider != other.provider) return false

            return true
        }

        override fun hashCode(): Int {
            return provider.hashCode()
        }

        override fun toString(): String {
            return "CustomProvider($path, $name)"
        }
    }

    class PredefinedProvider(internal val provider: SyncedData<LoyaltyCardProvider>) : ResourceProvider() {
        /**
         * Taken once from the path's id at construction, unlike name and data, which read the
         * record on each access.
         */
        val resourceKey: String = provider.path.id

        override val name: String
            get() = data.name

        override val path: ResourcePath
            get() = provider.path

        /**
         * A predefined provider counts as supported only when its input type is BarcodeScanner2;
         * any other input type gives false, while custom providers are always supported.
         */
        override val isSupported: Boolean get() = data.inputType == LoyaltyProviderInputType.BarcodeScanner2

        val data: LoyaltyCardProvider get() = provider.data

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PredefinedProvider) return false

            if (provider != other.provider) return false

            return true
        }

        override fun hashCode(): Int {
            return provider.hashCode()
        }

        override fun toString(): String {
            return "PredefinedProvider($path, $name)"
        }


    }

}
