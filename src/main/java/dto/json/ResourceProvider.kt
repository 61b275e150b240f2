/*
 * Models a loyalty card provider as either a predefined or a custom synced record, with a common
 * path, display name and local flag. Each variant's getters read through to the wrapped SyncedData
 * on every access, so they follow that data rather than copying it.
 */
package dto.json

import app.sync6.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import app.model.LoyaltyCardCustomProvider
import app.model.LoyaltyCardProvider
import app.model.LoyaltyProviderInputType

public sealed class ResourceProvider {
    public abstract val resourcePath: ResourcePath
    public abstract val name: String
    public abstract val isLocal: Boolean

    /**
     * Equality and hashing come from the constructor property alone, so two instances are equal
     * when their wrapped SyncedData are equal.
     */
    public data class PredefinedProvider internal constructor(public val provider: SyncedData<LoyaltyCardProvider>) : ResourceProvider() {
        override val resourcePath: ResourcePath get() = provider.path
        /**
         * Computed once at construction, unlike the getters, which read the path each time.
         */
        val resourceName: String = resourcePath.id
        val providerData: LoyaltyCardProvider get() = provider.data
        override val name: String get() = providerData.name
        /**
         * A predefined provider counts as local only when its input type is BarcodeScanner2.
         */
        override val isLocal: Boolean get() = providerData.inputType == LoyaltyProviderInputType.BarcodeScanner2

        override fun toString(): String = "PredefinedProvider(${provider.path}, ${providerData.name})"
    }

    public data class CustomProvider internal constructor(public val provider: SyncedData<LoyaltyCardCustomProvider>) : ResourceProvider() {
        override val resourcePath: ResourcePath get() = provider.path
        override val name: String get() = provider.data.name
        /**
         * Custom providers are local regardless of their data.
         */
        override val isLocal: Boolean get() = true

        override fun toString(): String = "CustomProvider(${provider.path}, $name)"
    }
}
