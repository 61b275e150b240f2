/*
 * Wraps a synced loyalty-card provider, either a predefined entry or a user-defined custom one,
 * behind one sealed type so callers can read its name, website, identity path and input hints
 * without branching on the kind. The predefined case reads each value from its synced data on
 * every access. The custom case answers fixed values: no website, has a barcode, non-numeric input
 * and scanner use.
 */
package de.belnoza.common.data

import de.belnoza.data.dtos.LoyaltyCardCustomProvider
import de.belnoza.data.dtos.LoyaltyCardProvider
import de.belnoza.data.dtos.LoyaltyKeyboardType
import de.belnoza.data.dtos.LoyaltyProviderInputType
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

sealed class WrappedProvider {

    data class PredefinedProvider(val provider: SyncedData<LoyaltyCardProvider>) : WrappedProvider() {

        /**
         * Taken from the synced path's id, the same path that identity() returns.
         */
        val legacyId = provider.path.id

        override fun identity(): ResourcePath = provider.path

        val data: LoyaltyCardProvider
            get() = provider.data

        override val name: String
            get() = data.name

        override val website: String?
            get() = data.website

        /**
         * Counts as having a barcode whenever a default barcode format is set, whatever the input
         * type.
         */
        override fun hasBarcode() = data.default_barcode_format != null
        override fun isNumeric() = data.keyboard_type == LoyaltyKeyboardType.NUMERIC

        override fun useScanner(): Boolean {
            return data.input_type == LoyaltyProviderInputType.BARCODE_SCANNER
        }

        override fun toString(): String {
            return "PredefinedProvider(${provider.path}, $name)"
        }
    }

    data class CustomProvider(val provider: SyncedData<LoyaltyCardCustomProvider>) : WrappedProvider() {
        override fun identity(): ResourcePath = provider.path

        override val name: String
            get() = provider.data.name

        override fun toString(): String {
            return "CustomProvider(${provider.path}, $name)"
        }

        override val website: Nothing?
            get() = null

        override fun hasBarcode() = true
        override fun isNumeric() = false

        override fun useScanner(): Boolean {
            return true
        }
    }

    /**
     * Lets callers branch on the provider kind without a type check of their own.
     */
    fun isCustom(): Boolean = this is CustomProvider

    abstract fun identity(): ResourcePath

    abstract val name: String

    abstract val website: String?

    abstract fun hasBarcode(): Boolean

    abstract fun isNumeric(): Boolean

    abstract fun useScanner(): Boolean

}
