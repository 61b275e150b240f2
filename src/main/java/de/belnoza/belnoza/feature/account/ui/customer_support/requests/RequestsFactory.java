/*
 * Builds a CustomerSupportRequestListViewModel on each create call. It fetches the request
 * structure service from the stored dependencies and passes the caller's int through unchanged.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests;

import customer.support.CustomerSupportRequestStructureService;
import support.requests.RequestsDependencies;

public final class RequestsFactory implements CustomerSupportRequestListViewModel.ViewModelFactory {
  public final RequestsDependencies provider;

  public RequestsFactory(RequestsDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final CustomerSupportRequestListViewModel create(int i) {
    // Two casts run here, so a field or a result of another runtime type throws
    // ClassCastException.
    CustomerSupportRequestStructureService requestStructureService = (CustomerSupportRequestStructureService) ((bl.a_2) provider.requestStructureServiceProvider).get();
    return new CustomerSupportRequestListViewModel(requestStructureService, i);
  }
}
