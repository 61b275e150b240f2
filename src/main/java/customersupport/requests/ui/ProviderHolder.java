/*
 * Holds a CustomerSupportCategoryService provider for later use; it never calls get on the
 * provider itself.
 */
package customersupport.requests.ui;

import app.support2.CustomerSupportCategoryService;
import javax.inject.Provider;

public final class ProviderHolder {
    public final Provider<CustomerSupportCategoryService> provider;

    public ProviderHolder(Provider<CustomerSupportCategoryService> provider) {
        this.provider = provider;
    }
}
