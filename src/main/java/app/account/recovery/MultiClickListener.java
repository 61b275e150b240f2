/*
 * Dispatches view clicks for six handlers selected by kind, 0 to 4 plus a default, each acting on
 * a differently typed target. Kinds 0 and 1 start partner sign-in or email registration through an
 * activity result launcher. Kinds 2 and 3 trigger a list button callback or open a date picker.
 * Kind 4 checks the inactive coupon filter button, and any other kind tells the first gift card
 * registration step that Google was chosen. A target of the wrong type for its kind is detected
 * only as a ClassCastException on click.
 */
package app.account.recovery;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.auth.LoginMethod;
import app.cards.models.CouponStateFilterModel;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;
import giftcard.registration.GiftCardAccountRegistrationFirstFragment;
import giftcard.registration.GiftCardAccountRegistrationPresenter;
import kotlin.jvm.internal.Intrinsics;
import listmodels.TextButtonEpoxyModel;

/**
 * Click listener shared by several handlers; {@code kind} selects which action runs on {@code target}.
 */
public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                AccountLoginActivity activity = (AccountLoginActivity) target;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                LoginMethod.Partner partner = new LoginMethod.Partner(activity.authSource);
                // Both launch branches skip the launch when the launcher field is null, so the
                // click then has no effect.
                ActivityResultLauncher<LoginMethod> launcher = activity.signInLauncher;
                if (launcher != null) {
                    launcher.launch(partner, null);
                }
                break;
            case 1:
                AccountRegisterActivity activity1 = (AccountRegisterActivity) target;

                Intrinsics.checkNotNullParameter(activity1, "this$0");
                // Registration uses the register activity's own authSource and launcher, not those
                // of the login activity.
                LoginMethod.Email email = new LoginMethod.Email(activity1.authSource);
                ActivityResultLauncher<LoginMethod> registerLauncher = activity1.activityResultLauncher;
                if (registerLauncher != null) {
                    registerLauncher.launch(email, null);
                }
                break;
            case 2:
                TextButtonEpoxyModel buttonEpoxyModel = (TextButtonEpoxyModel) target;

                Intrinsics.checkNotNullParameter(buttonEpoxyModel, "this$0");
                buttonEpoxyModel.clickListener.invoke();
                break;
            case 3:
                DatePickerView picker = (DatePickerView) target;

                Intrinsics.checkNotNullParameter(picker, "this$0");
                picker.showPicker();
                break;
            case 4:
                CouponStateFilterModel.CouponStateFilterHolder holder = (CouponStateFilterModel.CouponStateFilterHolder) target;

                Intrinsics.checkNotNullParameter(holder, "$this_with");
                // ClickDispatcher kind 1 checks the active button; this kind checks the inactive
                // one on the same holder type.
                holder.getInactiveRadioButton().setChecked(true);
                break;
            default:
                GiftCardAccountRegistrationFirstFragment fragment = (GiftCardAccountRegistrationFirstFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GiftCardAccountRegistrationPresenter presenter = fragment.presenter;
                // With no presenter, the Google choice is ignored.
                if (presenter != null) {
                    presenter.onGoogleChosen();
                }
                break;
        }
    }
}
