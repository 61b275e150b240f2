/*
 * Dispatches a click to one of six actions by the kind given at construction, casting target to
 * the type that action expects. Kind 0 moves from login to register carrying the auth source, kind
 * 1 launches the external login method, kind 2 loads a card picture and kind 3 opens the
 * store-logo picker for a result. Kind 4 tells the gift-card registration presenter an email was
 * chosen, and every other kind passes the clicked view to a featured offer's view callback. It is
 * the only one of the three listeners that uses the view argument.
 */
package app.account.recovery;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import accountrecovery.AuthSource;

import app.auth.LoginMethod;
import app.ui.cardlist.FeaturedOfferEpoxyModel;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.ui.cards.detail.pictures.CardPicActivity;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;

import giftcard.registration.GiftCardAccountRegistrationFirstFragment;
import giftcard.registration.GiftCardAccountRegistrationPresenter;

import z50.z_2;

public final class EditClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 4 have their own branches. Any other value goes to the default, where target must
     * be a FeaturedOfferEpoxyModel or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public EditClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountLoginActivity this_ = (AccountLoginActivity) target;
                if (this_ == null) {
                    int defaultCode = AccountLoginActivity.defaultCode;
                    o60.l_2.q("this$0");
                    throw null;
                }
                AuthSource authSource = this_.authSource;
                // A missing auth source stops the click before an Intent is built, so the register
                // screen is never opened without the auth_source extra.
                if (authSource == null) {
                    o60.l_2.r("authSource");
                    throw null;
                }
                Intent putExtra = new Intent(this_, AccountRegisterActivity.class).putExtra("auth_source", authSource);
                o60.l_2.e(putExtra, "putExtra(...)");
                this_.startActivity(putExtra);
                return;
            }
            case 1: {
                AccountRegisterActivity this_ = (AccountRegisterActivity) target;
                if (this_ == null) {
                    int DEFAULT_VALUE = AccountRegisterActivity.DEFAULT_VALUE;
                    o60.l_2.q("this$0");
                    throw null;
                }
                AuthSource authSource = this_.authSource;
                if (authSource == null) {
                    o60.l_2.r("authSource");
                    throw null;
                }
                // Same flow as DetailClickListener kind 1, but with LoginMethod.External instead
                // of LoginMethod.Google. A null launcher again makes the click a no-op.
                LoginMethod method = new LoginMethod.External(authSource);
                ActivityResultLauncher<LoginMethod> resultLauncher = this_.activityResultLauncher;
                if (resultLauncher != null) {
                    resultLauncher.launch(method, null);
                    return;
                }
                return;
            }
            case 2: {
                CardPicActivity this_ = (CardPicActivity) target;
                int defaultValue = CardPicActivity.DEFAULT_VALUE;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                // Loading a picture can exhaust the heap. The OutOfMemoryError is caught so the
                // click ends with a long toast instead of the error propagating.
                try {
                    this_.loadPicture();
                    return;
                } catch (OutOfMemoryError ignored) {
                    Toast.makeText(this_.getApplicationContext(), "Not enough memory, please close other applications", 1).show();
                    return;
                }
            }
            case 3: {
                EditCardActivity this2 = (EditCardActivity) target;
                int DEFAULT_FLAG = EditCardActivity.DEFAULT_FLAG;
                if (this2 == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                Intent intent = new Intent(this2, CustomStoreLogoActivity.class);
                this2.startActivityForResult(intent, 8392);
                return;
            }
            case 4: {
                GiftCardAccountRegistrationFirstFragment this_ = (GiftCardAccountRegistrationFirstFragment) target;
                if (this_ == null) {
                    u60.j_2<Object>[] delegatedProperties = GiftCardAccountRegistrationFirstFragment.delegatedProperties;
                    o60.l_2.q("this$0");
                    throw null;
                }
                GiftCardAccountRegistrationPresenter giftCardAccountRegistrationPresenter = this_.presenter;
                // If the fragment has no presenter yet, the click is ignored.
                if (giftCardAccountRegistrationPresenter != null) {
                    giftCardAccountRegistrationPresenter.onEmailChosen();
                    return;
                }
                return;
            }
            default: {
                FeaturedOfferEpoxyModel this_ = (FeaturedOfferEpoxyModel) target;
                if (this_ == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                // This default pairs with DetailClickListener's default on the same model type,
                // which calls the no-argument onClick instead of onViewClick.
                n60.l_2<View, z_2> function1 = this_.model.onViewClick;
                o60.l_2.c(view);
                function1.e(view);
            }
        }
    }
}
