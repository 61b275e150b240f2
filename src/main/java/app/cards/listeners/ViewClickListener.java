/*
 * View click listener serving four actions, chosen by the id given at construction, with the
 * stored target cast to the type each action needs. Id 0 opens CustomStoreLogoActivity for a
 * result with request code 8392, id 1 calls a loading button's listener, id 2 forwards to
 * BillingDetailsView.c, and any other id performs back navigation in AccountRegisterActivity.
 */
package app.cards.listeners;

import android.content.Intent;
import android.view.View;

import app.account.clicks.LoadingButtonView;
import app.core.kotlin.Intrinsics;
import com.checkout.android_sdk.View.BillingDetailsView;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int id;
    public final Object obj;

    public ViewClickListener(int i, Object target) {
        this.id = i;
        this.obj = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.obj;
        switch (this.id) {
            case 0:
                int i = EditCardActivity.UNSET;
                EditCardActivity editCardActivity = (EditCardActivity) target;
                Intrinsics.checkParameterNotNull(editCardActivity, "this$0");
                editCardActivity.startActivityForResult(new Intent(editCardActivity, CustomStoreLogoActivity.class), 8392);
                return;
            case 1:
                LoadingButtonView.State state = (LoadingButtonView.State) target;
                Intrinsics.checkParameterNotNull(state, "$state");
                // Clicks are dropped while state.loading is true, so a button that shows progress
                // cannot run its listener again until loading clears.
                if (!state.loading) {
                    state.listener.invoke();
                    return;
                }
                return;
            case 2:
                BillingDetailsView.c((BillingDetailsView) target, view);
                return;
            // Any id other than 0, 1 or 2, negative ones included, ends here.
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity accountRegisterActivity = (AccountRegisterActivity) target;
                Intrinsics.checkParameterNotNull(accountRegisterActivity, "this$0");
                accountRegisterActivity.onBackPressed();
                return;
        }
    }
}
