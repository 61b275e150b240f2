/*
 * Click listener keyed by an integer type; the type also fixes the class of the stored target.
 * Type 0 takes a picture in CardPicActivity, type 1 runs an epoxy chip model's action, and type 2
 * forwards the click to CardDetailsView. Any other value starts email sign-up from
 * AccountRegisterActivity.
 */
package app.ui.pictures;

import android.view.View;
import android.widget.Toast;

import auth.AuthMethod;
import com.checkout.android_sdk.View.CardDetailsView;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.ui.cards.detail.pictures.CardPicActivity;
import k.f_2;
import login.AuthSource;
import offerlist.epoxy.AlreLinChipEpoxyModel;

public final class DispatchingClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public DispatchingClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0:
                int stable = CardPicActivity.stable;
                CardPicActivity this$0 = (CardPicActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Capturing a picture can exhaust memory. The OutOfMemoryError is caught so the
                // click shows a long toast instead of crashing the app.
                try {
                    this$0.takePicture();
                    break;
                } catch (OutOfMemoryError e) {
                    Toast.makeText(this$0.getApplicationContext(), "Not enough memory, please close other applications", 1).show();
                    break;
                }
            case 1:
                AlreLinChipEpoxyModel model = (AlreLinChipEpoxyModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "this$0");
                model.action.invoke();
                break;
            case 2:
                // Both the target view and the clicked view are passed on to CardDetailsView.a.
                CardDetailsView.a((CardDetailsView) target, view);
                break;
            default:
                int noFlags = AccountRegisterActivity.NO_FLAGS;
                AccountRegisterActivity registerActivity = (AccountRegisterActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                // authSource is late-initialised. A click before it is set throws
                // UninitializedPropertyAccessException.
                AuthSource authSource = registerActivity.authSource;
                if (authSource == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authSource");
                    throw null;
                }
                // The email sign-up method carries the activity's auth source, so the launcher
                // receives where the sign-up came from.
                AuthMethod.EmailAuth emailAuth = new AuthMethod.EmailAuth(authSource);
                f_2<AuthMethod> signUpLauncher = registerActivity.signUpLauncher;
                // The launcher may be null; in that case the click silently does nothing after
                // building the EmailAuth value.
                if (signUpLauncher != null) {
                    signUpLauncher.a(emailAuth, null);
                    break;
                }
                break;
        }
    }
}
