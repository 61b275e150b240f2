/*
 * Supplies the customer support request structure as an Option that is empty when none is
 * available.
 */
package app.support2

import app.util.monad.Option
import de.belnoza.belnoza.library.services.customer_support.RequestStructure

interface RequestStructureProvider {
    fun getRequestStructure(): Option<RequestStructure>
}
