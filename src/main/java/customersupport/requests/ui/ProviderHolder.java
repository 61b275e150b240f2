package customersupport.requests.ui;

import app.support2.CustomerSupportCategoryService;
import x50.a_2;

public final class ProviderHolder {
    public final a_2<CustomerSupportCategoryService> provider;

    public ProviderHolder(a_2<CustomerSupportCategoryService> provider) {
        this.provider = provider;
    }
}
