/*
 * Exposes payment availability through a single observeAvailability call.
 */
package payment

import Lk.j_2

interface PaymentAvailabilityService {

    fun observeAvailability(): j_2

}
