package customer.support

import de.belnoza.belnoza.library.services.customer_support.RequestStructure
import common.monad.Option

/**
 * Loads customer support request structure.
 */
interface RequestStructureProvider {

    /**
     * Returns the customer support request structure as packaged with the application.
     */
    fun getRequestStructure(): Option<RequestStructure>
}
