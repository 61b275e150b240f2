/*
 * Serves support categories and requests from the provider's structure, optionally narrowed to
 * what the current user may see on Android. getCategory and getCategories go through
 * getRequestStructure, while getRequest always uses the unfiltered structure. Nothing is cached,
 * so each call reloads the structure and, when filtered, queries the account service again.
 */
package customer.support

import account.AccountService
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequest
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequestCategory
import common.monad.Option
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.reactive.asFlow

internal class CustomerSupportRequestStructureServiceImpl(
    private val customerSupportRequestStructureProvider: RequestStructureProvider,
    private val accountService: AccountService
) : CustomerSupportRequestStructureService {

    /**
     * Returns the first category with that id, or None if the structure is missing or no id
     * matches.
     */
    override suspend fun getCategory(categoryId: Int, filtered: Boolean): Option<CustomerSupportRequestCategory> {
        val category = getCategories(filtered)
            .find { it.id == categoryId }
        return Option.ofNullable(category)
    }

    /**
     * A missing structure and one with no visible categories both give an empty list.
     */
    override suspend fun getCategories(filtered: Boolean): List<CustomerSupportRequestCategory> {
        return when (val structure = getRequestStructure(filtered)) {
            is Option.Some -> structure.value
            is Option.None -> emptyList()
        }
    }

    override suspend fun getRequest(requestId: Int): Option<CustomerSupportRequest> {
        return when (val structure = getRequestStructure(filtered = false)) {
            is Option.None -> Option.None
            is Option.Some -> Option.ofNullable(
                structure.value
                    .flatMap { it.requests }
                    .find { it.id == requestId }
            )
        }
    }

    suspend fun getRequestStructure(filtered: Boolean): Option<List<CustomerSupportRequestCategory>> {
        if (!filtered) {
            return customerSupportRequestStructureProvider.getRequestStructure().value
                ?.requestStructure
                ?.let { Option.ofNullable(it) }
                ?: Option.None
        }

        // The account lookup runs before the provider is read, so it happens even when the
        // structure is missing.
        val userFilterGroup = getUserFilterGroup()
        val requestStructure =
            when (val structure = customerSupportRequestStructureProvider.getRequestStructure()) {
                is Option.None -> return Option.None
                is Option.Some -> structure.value
            }

        val categoryFilter: (CustomerSupportRequestCategory) -> CustomerSupportRequestCategory? = filter@{
            val platform = PlatformEnum.ANDROID

            // Keeps a category only if it is not hidden, matches the user's group and is on
            // ANDROID, then drops its requests whose filter returns null.
            if (it.hidden ||
                !it.userGroup.matches(userFilterGroup) ||
                it.platform !== platform
            ) return@filter null

            it.copy(
                requests = it.requests.mapNotNull { request ->
                    request.filter(userFilterGroup, platform, true)
                }
            )
        }

        val filteredCategories = requestStructure
            .requestStructure
            .mapNotNull(categoryFilter)

        // Always Some, even when every category was filtered out.
        return Option.ofNullable(filteredCategories)
    }

    /**
     * first() throws NoSuchElementException if the stream completes without emitting.
     */
    suspend fun getUserFilterGroup(): UserGroupEnum {
        // Users with an MFA phone number belong to the HAS_MFA group.
        val mfaStatus = accountService.getMfaPhoneNumber().asFlow()
            .first()
            .isDefined()

        return when (mfaStatus) {
            true -> UserGroupEnum.HAS_MFA
            false -> UserGroupEnum.EVERYONE
        }
    }
}
