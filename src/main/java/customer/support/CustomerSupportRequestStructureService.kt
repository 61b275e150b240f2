package customer.support

import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequest
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequestCategory
import common.monad.Option

/**
 * Lookups over the packaged customer support structure. Option results are None when the id is not
 * found, and filtering keeps only entries meant for the current user.
 */
interface CustomerSupportRequestStructureService {

    /**
     * Gets all available request categories.
     *
     * @param filtered if only those categories that the current user is currently available to should be returned
     */
    suspend fun getCategories(filtered: Boolean): List<CustomerSupportRequestCategory>

    /**
     * Gets a category by its id.
     *
     * @param categoryId the category to get
     * @param filtered if only those categories that the current user is currently available to should be returned
     * @return if found, the category
     */
    suspend fun getCategory(categoryId: Int, filtered: Boolean): Option<CustomerSupportRequestCategory>

    /**
     * Gets a request by its id.
     *
     * @param requestId the id of the request
     * @return if found, the request
     */
    suspend fun getRequest(requestId: Int): Option<CustomerSupportRequest>
}
