/*
 * Combines a boolean with an optional auto top-up result into one flag that is true only when both
 * hold.
 */
package de.belnoza.pay.data.externalproviders

import ab0.b_2
import optional.OptionalValue
import autotopupmodel.AutoTopUpResult
import paymodel.AutoTopUpState

class AutoTopUpAvailabilityCombiner : b_2<Boolean, OptionalValue<AutoTopUpResult>, Boolean> {

    companion object {
        private val instance = AutoTopUpAvailabilityCombiner()

        fun getInstance(): AutoTopUpAvailabilityCombiner {
            return instance
        }
    }

    /**
     * An empty optional, or a null settings, configuration or state, never equals Enabled. For
     * example, state Enabled with booleanValue false gives false.
     */
    override fun apply(booleanValue: Boolean, autoTopUpPlus: OptionalValue<AutoTopUpResult>): Boolean {
        return autoTopUpPlus.orNull()?.settings?.configuration?.state == AutoTopUpState.Enabled && booleanValue
    }

}
