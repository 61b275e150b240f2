/*
 * Serves support categories and requests from one request structure that is fetched from the
 * provider on each call, with nothing stored in this class. getCategory, getCategories and
 * getRequest all go through getRequestStructure. That method either returns the provider's
 * categories unchanged or, when filter is set, prunes them by the user's MFA group and the Android
 * platform.
 */
package app.support2

import account.AccountService
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequest
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequestCategory
import de.belnoza.belnoza.library.services.customer_support.RequestStructure
import app.util.monad.Option
import kotlinx.coroutines.reactive.awaitFirst

class CustomerSupportRequestStructureServiceImpl(
  private val customerSupportRequestStructureProvider: RequestStructureProvider,
  private val accountService: AccountService
) : CustomerSupportCategoryService {

  override suspend fun getCategory(
    id: Int,
    filter: Boolean
  ): Option<CustomerSupportRequestCategory> {
    // Gives the first category with this id, or None when no category matches or the structure is
    // missing, because getCategories then yields an empty list.
    return Option.fromNullable(getCategories(filter).firstOrNull { it.id == id })
  }

  override suspend fun getCategories(filter: Boolean): List<CustomerSupportRequestCategory> {
    return when (val structure = getRequestStructure(filter)) {
      is Option.Some -> structure.value
      is Option.None -> emptyList()
    }
  }

  override suspend fun getRequest(id: Int): Option<CustomerSupportRequest> {
    return when (val structure = getRequestStructure(false)) {
      is Option.None -> Option.None
      is Option.Some -> {
        // Searches the requests of every category without filtering, so a request hidden from this
        // user is still found by its id; if ids repeat, the first match wins.
        val request = structure.value.flatMap { it.requests }.firstOrNull { it.id == id }
        Option.fromNullable(request)
      }
    }
  }

  suspend fun getRequestStructure(filter: Boolean): Option<List<CustomerSupportRequestCategory>> {
    return if (!filter) {
      val response: RequestStructure? = customerSupportRequestStructureProvider.getRequestStructure().getOrNull()
      // Gives None when either the response or its requestStructure is null.
      response?.requestStructure?.let { Option.fromNullable(it) } ?: Option.None
    } else {
      val filterGroup = getUserFilterGroup()
      val requestCategoryPlatform = Platform.ANDROID
      when (val structure = customerSupportRequestStructureProvider.getRequestStructure()) {
        is Option.None -> Option.None
        is Option.Some -> Option.Some(
          // Keeps visible Android categories of the user's group, each with its matching requests only.
          structure.value.requestStructure.mapNotNull { category ->
            category
              .takeIf { !it.hidden }
              ?.takeIf { it.userGroup.matches(filterGroup) }
              ?.takeIf { it.platform == requestCategoryPlatform }
              ?.run {
                // Requests whose filter returns null are dropped, but a category that loses all of
                // its requests is still kept, with an empty list.
                val requests = requests.mapNotNull { request ->
                  request.filter(filterGroup, requestCategoryPlatform, true)
                }
                category.copy(requests = requests)
              }
          }
        )
      }
    }
  }

  suspend fun getUserFilterGroup(): FilterGroup {
    // A present value in the account state means the user has MFA.
    val hasMfa = accountService.accountState().stream().awaitFirst().isDefined()
    return if (hasMfa) FilterGroup.HAS_MFA else FilterGroup.EVERYONE
  }

}
