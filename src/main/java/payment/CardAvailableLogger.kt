/*
 * Logs each boolean it receives as the payment-card-available flag, null included.
 */
package payment

import format.StringConcat
import logging.Logger

object CardAvailableLogger : Fk.f_2<Boolean> {

    override fun accept(t: Boolean?) {
        Logger.log(StringConcat.concat("PaymentAccountAvailabilityServiceImpl is the payment card available ", t))
    }

}
