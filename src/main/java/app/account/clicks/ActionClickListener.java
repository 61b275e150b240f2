/*
 * Routes a view click to one of four actions chosen by the integer kind fixed at construction,
 * casting the single stored target to the type that kind expects. Kind 0 calls invoke on an
 * rl.a_2, kind 1 hands the target and the clicked view to BillingDetailsView.d, kind 2 runs a
 * CouponsLoginModel's dismissAction, and any other kind opens AccountLoginActivity from an
 * AccountRegisterActivity. A kind paired with the wrong target type fails with ClassCastException,
 * and only when the view is clicked.
 */
package app.account.clicks;

import authsource.AuthSource;

import android.content.Intent;
import android.view.View;

import app.quatevo.CouponsLoginModel;
import com.checkout.android_sdk.View.BillingDetailsView;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                int defaultStyle = LoadingSplashView.DEFAULT_STYLE;
                rl.a_2 action = (rl.a_2) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
                action.invoke();
                return;
            case 1:
                BillingDetailsView.d((BillingDetailsView) target, view);
                return;
            case 2:
                CouponsLoginModel model = (CouponsLoginModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "this$0");
                rl.a_2<dl.C_2> dismissAction = model.dismissAction;
                // A null dismissAction makes the click a no-op rather than an error.
                if (dismissAction != null) {
                    dismissAction.invoke();
                    return;
                }
                return;
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity activity = (AccountRegisterActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                AuthSource authSource = activity.authSource;
                // An unset authSource throws UninitializedPropertyAccessException naming the
                // property, so the throw null after it is never reached.
                if (authSource == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authSource");
                    throw null;
                }
                // The register screen's auth source is forwarded under the "auth_source" extra, so
                // the login screen starts with the same source.
                Intent intent = new Intent(activity, AccountLoginActivity.class).putExtra("auth_source", authSource);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                activity.startActivity(intent);
                return;
        }
    }
}
