/*
 * Declares suspending loads of support request categories: all of them, or one by id as an Option,
 * each with a cache flag.
 */
package app.support2

import app.util.monad.Option
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequestCategory

interface CustomerSupportCategoryService {
    suspend fun loadCategories(useCache: Boolean): List<CustomerSupportRequestCategory>
    suspend fun loadCategory(id: Int, useCache: Boolean): Option<CustomerSupportRequestCategory>
    suspend fun loadCategoryChildren(parentId: Int)
}
