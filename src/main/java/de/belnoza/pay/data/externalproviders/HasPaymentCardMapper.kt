/*
 * Maps an optional auto top-up result to true when it is present and has a non-null configuration,
 * whatever that configuration's state is.
 */
package de.belnoza.pay.data.externalproviders

import ab0.n_2
import optional.OptionalValue
import autotopupmodel.AutoTopUpResult

class HasPaymentCardMapper : n_2<OptionalValue<AutoTopUpResult>, Boolean> {

    companion object {
        private val instance = HasPaymentCardMapper()

        fun getInstance(): HasPaymentCardMapper {
            return instance
        }
    }

    override fun apply(it: OptionalValue<AutoTopUpResult>): Boolean {
        return it.orNull()?.settings?.configuration != null
    }

}
