/*
 * Receives activity results for two screens, chosen by kind. Kind 0 closes AccountRegisterActivity
 * with result code -1 only when the returned ResultHolder reports success and carries an auth
 * method; otherwise the activity stays open. Any other kind reads the result as a Boolean and
 * sends CloseAction to ChangeLoginMethodActivity's view model when it is true, or BackAction when
 * it is false.
 */
package account.register;

import androidx.activity.result.ActivityResultCallback;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity;
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodAction;
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodActivity;

import ui.mvi.BaseMviActivity;
import ui.mvi.BaseViewModel;

public final class ResultHandler implements ActivityResultCallback {
    // Selects which of the merged result callbacks runs
    public final int kind;
    public final BaseMviActivity target;

    public ResultHandler(BaseMviActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        BaseMviActivity target = this.target;
        switch (kind) {
            case 0:
                AccountRegisterActivity params = (AccountRegisterActivity) target;
                AccountRegisterContract.ResultHolder result2 = (AccountRegisterContract.ResultHolder) result;
                int i = AccountRegisterActivity.DEFAULT_VALUE;
                if (params == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                o60.l_2.c(result2);
                // Both conditions are needed: a success with a null authMethod, for example,
                // leaves the screen open and sets no result.
                if (result2.success && result2.authMethod != null) {
                    // -1 is Activity.RESULT_OK; it is set before finish() so the calling screen
                    // receives it.
                    params.setResult(-1);
                    params.finish();
                    break;
                }
                break;
            default:
                ChangeLoginMethodActivity changeLoginMethodActivity = (ChangeLoginMethodActivity) target;
                Boolean bool = (Boolean) result;
                int i2 = ChangeLoginMethodActivity.FLAG_NONE;
                if (changeLoginMethodActivity == null) {
                    o60.l_2.q("this$0");
                    throw null;
                }
                // The view model is fetched once, and exactly one of the two actions is sent to it
                // on each result.
                BaseViewModel viewModel = changeLoginMethodActivity.getViewModel();
                o60.l_2.c(bool);
                if (bool.booleanValue()) {
                    viewModel.sendAction(ChangeLoginMethodAction.CloseAction.INSTANCE);
                    break;
                } else {
                    viewModel.sendAction(ChangeLoginMethodAction.BackAction.INSTANCE);
                    break;
                }
        }
    }
}
