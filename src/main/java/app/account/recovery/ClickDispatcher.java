/*
 * Routes a view click to one of four actions, chosen by kind, on the stored target: Facebook
 * sign-in from the login screen, checking the coupon filter's active radio button, retaking a card
 * photo, or telling the gift card registration presenter that other methods were chosen. Kind and
 * target are set once in the constructor and never checked against each other, so a mismatched
 * pair fails with a ClassCastException only when the view is clicked.
 */
package app.account.recovery;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.auth.LoginMethod;
import app.cards.models.CouponStateFilterModel;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;
import giftcard.registration.GiftCardAccountRegistrationSecondFragment;
import giftcard.registration.GiftCardAccountRegistrationPresenter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several handlers; {@code kind} selects which action runs on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Cast per kind in onClick, so it must have the type that kind expects.
     */
    public final Object target;

    public ClickDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                AccountLoginActivity activity = (AccountLoginActivity) target;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                LoginMethod.Facebook facebook = new LoginMethod.Facebook(activity.authSource);
                // Uses the same sign-in launcher as the other login buttons. Only the LoginMethod
                // differs, and it carries the activity's authSource. If the launcher is null, the
                // click is dropped.
                ActivityResultLauncher<LoginMethod> launcher = activity.signInLauncher;
                if (launcher != null) {
                    launcher.launch(facebook, null);
                }
                break;
            case 1:
                CouponStateFilterModel.CouponStateFilterHolder holder = (CouponStateFilterModel.CouponStateFilterHolder) target;

                Intrinsics.checkNotNullParameter(holder, "$this_with");
                holder.getActiveRadioButton().setChecked(true);
                break;
            case 2:
                final DisplayCardPicActivity activity1 = (DisplayCardPicActivity) target;

                Intrinsics.checkNotNullParameter(activity1, "this$0");
                activity1.retakePhoto();
                break;
            // Every kind other than 0, 1 and 2 lands here, so such a kind needs a
            // GiftCardAccountRegistrationSecondFragment target.
            default:
                GiftCardAccountRegistrationSecondFragment fragment = (GiftCardAccountRegistrationSecondFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GiftCardAccountRegistrationPresenter presenter = fragment.presenter;
                if (presenter != null) {
                    presenter.onOtherMethodsChosen();
                }
                break;
        }
    }
}
