/*
 * Handles the boolean result of an activity launched from the customer support request list: a
 * true result sends ConfirmAction to the list's view model, and a false result sends nothing.
 */
package customersupport.requests.ui;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestAction;
import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListActivity;
import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListViewModel;
import o60.l_2;
import ui.mvi.BaseViewModel;

public final class SupportRequestResultListener implements ActivityResultCallback {
    public final CustomerSupportRequestListActivity activity;

    public SupportRequestResultListener(CustomerSupportRequestListActivity customerSupportRequestListActivity) {
        this.activity = customerSupportRequestListActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Unboxing assumes a non-null Boolean result; a null result raises NullPointerException
        // here, before the activity check runs.
        boolean booleanValue = (Boolean) obj;
        int $r8$clinit = CustomerSupportRequestListActivity.$r8$clinit;
        // The null branch ends in a throw, so the view model lookup below only runs with an
        // activity present.
        if (this.activity == null) {
            l_2.q("");
            throw null;
        }
        // The view model is looked up before the result is checked, so it is still fetched when
        // the result is false.
        BaseViewModel value = ((CustomerSupportRequestListViewModel) this.activity.viewModel.getValue());
        if (booleanValue) {
            value.sendAction(CustomerSupportRequestAction.ConfirmAction.INSTANCE);
        }
    }
}
