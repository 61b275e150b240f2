/*
 * Handles a Boolean permission or activity result for one of two MVI activities, chosen by the
 * variant. A true result makes AccountSettingsActivity post TRUE to permissionResultEvents, or
 * makes CustomerSupportCategoryListActivity send CategoryListAction.ResultConfirmed to its
 * CategoryListViewModel. A false result does nothing in either branch.
 */
package account.ui.state;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity;
import de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel;
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListAction;
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CategoryListViewModel;
import de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListActivity;

import o60.l_2;

import ui.mvi.BaseMviActivity;
import ui.mvi.BaseViewModel;

public final class PermissionResultHandler implements ActivityResultCallback {
    // 0: activity is an AccountSettingsActivity, otherwise a CustomerSupportCategoryListActivity
    public final int variant;
    /**
     * Must be an AccountSettingsActivity for variant 0 and a CustomerSupportCategoryListActivity
     * for any other variant, or the cast fails.
     */
    public final BaseMviActivity activity;

    /**
     * The activity comes before the variant here, the reverse of ActivityResultHandler's argument
     * order.
     */
    public PermissionResultHandler(BaseMviActivity baseMviActivity, int variant) {
        this.variant = variant;
        this.activity = baseMviActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.variant) {
            case 0:
                AccountSettingsActivity accountSettingsActivity = (AccountSettingsActivity) this.activity;
                int defaultId = AccountSettingsActivity.DEFAULT_ID;
                if (accountSettingsActivity != null) {
                    AccountSettingsViewModel viewModel = accountSettingsActivity.getViewModel();
                    l_2.c((Boolean) result);
                    if (((Boolean) result).booleanValue()) {
                        viewModel.permissionResultEvents.d(Boolean.TRUE);
                    }
                    return;
                }
                l_2.q("this$0");
                throw null;
            default:
                CustomerSupportCategoryListActivity customerSupportCategoryListActivity = (CustomerSupportCategoryListActivity) this.activity;
                // The result is unboxed before the activity null check, so a null result fails
                // here with a NullPointerException first.
                boolean granted = ((Boolean) result).booleanValue();
                int categoryDefaultId = CustomerSupportCategoryListActivity.DEFAULT_ID;
                if (customerSupportCategoryListActivity == null) {
                    l_2.q("this$0");
                    throw null;
                }
                // The view model is read through the activity's viewModelDelegate and cast to
                // CategoryListViewModel before the action is sent.
                BaseViewModel baseViewModel = (CategoryListViewModel) customerSupportCategoryListActivity.viewModelDelegate.getValue();
                if (granted) {
                    baseViewModel.sendAction(CategoryListAction.ResultConfirmed.INSTANCE);
                }
                return;
        }
    }
}
