/*
 * Routes an activity result to one of four handlers chosen by kind: 0 passes the ActivityResult to
 * a function, 1 turns a login result string into a view-model action, 2 logs a successful
 * registration from settings, and any other kind finishes the PelreVexActivity after a successful
 * registration. The result arrives as Object and is cast per kind, so the kind must match the
 * launched contract's result type.
 */
package app.handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import checks.Intrinsics;

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginAction;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity;
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginViewModel;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract;
import de.belnoza.belnoza.feature.account.ui.wall.PelreVexActivity;

import app.click.Function1;
import account.settings.SettingsFragment;
import logging.Logger;

public final class ActivityResultDispatcher implements ActivityResultCallback {

    /**
     * Fixed at construction; every value above 2 reaches onPelreVexRegisterResult.
     */
    public final int kind;
    public final Object target;

    public ActivityResultDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (this.kind) {
            case 0:
                forwardResult(
                        (Function1) this.target,
                        (ActivityResult) result
                );
                break;
            case 1:
                onLoginResult(
                        (AccountLoginActivity) this.target,
                        (String) result
                );
                break;
            case 2:
                onSettingsRegisterResult(
                        (SettingsFragment) this.target,
                        (AccountRegisterContract.ResultHolder) result
                );
                break;
            default:
                onPelreVexRegisterResult(
                        (PelreVexActivity) this.target,
                        (AccountRegisterContract.ResultHolder) result
                );
                break;
        }
    }

    private static void forwardResult(final Function1 callback, final ActivityResult result) {
        if (callback == null) {
            Intrinsics.throwParameterIsNullNPE("$tmp0");
            throw null;
        }
        // The function receives the ActivityResult unchanged; only the function itself is
        // null-checked.
        callback.invoke(result);
    }

    /**
     * The view model comes from the activity's lazy delegate, and the string is wrapped unchecked
     * in a ResultReceived action.
     */
    private static void onLoginResult(final AccountLoginActivity activity, final String value) {
        if (activity == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        ((AccountLoginViewModel) activity.viewModel$delegate.getValue())
                .onAction(new AccountLoginAction.ResultReceived(value));
    }

    private static void onSettingsRegisterResult(final SettingsFragment fragment, final AccountRegisterContract.ResultHolder result) {
        if (fragment == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        // A null result fails here; a non-null one logs only when success is true and an auth
        // method is set, and otherwise nothing happens.
        Intrinsics.checkNotNull(result);
        if (result.success && result.authMethod != null) Logger.log("SettingsMainFragment: Registration successful");
    }

    private static void onPelreVexRegisterResult(final PelreVexActivity pelreVexActivity, final AccountRegisterContract.ResultHolder result) {
        Activity activity = pelreVexActivity;
        if (activity == null) {
            Intrinsics.throwParameterIsNullNPE("this$0");
            throw null;
        }
        // setResult(-1) reports RESULT_OK to the caller before finish; an unsuccessful
        // registration leaves the activity open.
        if (result.success) {
            activity.setResult(-1);
            activity.finish();
        }
    }
}
