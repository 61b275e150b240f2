/*
 * One View.OnClickListener class serves four unrelated click actions, picked by the integer id
 * given at construction, and casts the stored target to whatever type that action expects. Id 0
 * opens CustomStoreLogoActivity for a result from EditCardActivity, id 1 runs a stored Function0,
 * id 2 forwards the click to BillingDetailsView.a, and any other id opens a fixed URL from
 * AccountRegisterActivity.
 */
package app.cards.listeners;

import android.content.Intent;
import android.view.View;

import app.core.kotlin.Intrinsics;
import app.ui.util.UrlOpener;
import com.checkout.android_sdk.View.BillingDetailsView;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    /**
     * The target's runtime type must fit the id; a mismatch shows up as a ClassCastException only
     * when the view is clicked, not at construction.
     */
    public final Object obj;

    public ActionClickListener(int i, Object target) {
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
                // The picked logo comes back to editCardActivity tagged with request code 8392.
                editCardActivity.startActivityForResult(new Intent(editCardActivity, CustomStoreLogoActivity.class), 8392);
                return;
            case 1:
                int defaultStyle = LoadingSplashView.DEFAULT_STYLE;
                Intrinsics.checkParameterNotNull((lambda.Function0) target, "$action");
                lambda.Function0 clicks = (lambda.Function0) target;
                clicks.invoke();
                return;
            case 2:
                BillingDetailsView.a((BillingDetailsView) target, view);
                return;
            // Every id other than 0, 1 and 2, negative ones included, lands in this branch.
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity accountRegisterActivity = (AccountRegisterActivity) target;
                Intrinsics.checkParameterNotNull(accountRegisterActivity, "this$0");
                UrlOpener.openUrlString(accountRegisterActivity, "https://vendor.example/info/");
                return;
        }
    }
}
