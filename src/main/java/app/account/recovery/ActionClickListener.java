/*
 * Routes a view click to one of five actions, picked by the int kind given at construction, on a
 * target held as Object. The constructor stores both without checks, so a wrong pairing of kind
 * and target shows up only as a ClassCastException inside onClick. Each branch casts the target,
 * runs a named null check on it, then calls into that object: launching Google sign-in, invoking a
 * callback, or notifying a gift card registration presenter.
 */
package app.account.recovery;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.hint.HintButton;
import app.offerlist.AlreLinChip;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import giftcard.registration.GiftCardAccountRegistrationSecondFragment;
import giftcard.registration.GiftCardAccountRegistrationPresenter;
import app.auth.LoginMethod;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several handlers; {@code kind} selects which action runs on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Kinds map to targets as 0 AccountLoginActivity, 1 Function0, 2 HintButton, 3
     * GiftCardAccountRegistrationSecondFragment. Every other value expects AlreLinChip.
     * The cast fails only when clicked.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; the type it must have depends on kind.
     */
    public final Object target;

    public ActionClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                AccountLoginActivity activity = (AccountLoginActivity) target;

                // Casting null succeeds in Java, so a null target gets past the cast and is caught
                // here, failing with the name this$0.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                LoginMethod.Google google = new LoginMethod.Google(activity.authSource);
                ActivityResultLauncher<LoginMethod> launcher = activity.signInLauncher;
                // The sign-in launcher may be unset; the click then does nothing rather than
                // failing.
                if (launcher != null) {
                    launcher.launch(google, null);
                }
                break;
            case 1:
                Function0 action = (Function0) target;

                Intrinsics.checkNotNullParameter(action, "$onClose");
                action.invoke();
                break;
            case 2:
                HintButton button = (HintButton) target;
                button.onClickAction.invoke();
                break;
            case 3:
                GiftCardAccountRegistrationSecondFragment fragment = (GiftCardAccountRegistrationSecondFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GiftCardAccountRegistrationPresenter presenter = fragment.presenter;
                // With no presenter attached, the click is ignored.
                if (presenter != null) {
                    presenter.onEmailChosen();
                }
                break;
            default:
                AlreLinChip chip = (AlreLinChip) target;

                Intrinsics.checkNotNullParameter(chip, "this$0");
                chip.onClick.invoke();
                break;
        }
    }
}
