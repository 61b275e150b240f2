/*
 * One result callback class shared by two activities, with kind choosing how the result is read.
 * Kind 0 expects a Boolean and a PelreVexActivity; any other kind expects an
 * AccountRegisterContract.ResultHolder and a GiftCardAccountRegistrationActivity. On success the
 * activity sets result -1, which is Activity.RESULT_OK, and finishes; otherwise it stays open and
 * no result is set.
 */
package app.pelrevex;

import android.app.Activity;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract;
import de.belnoza.belnoza.feature.account.ui.wall.PelreVexActivity;
import de.belnoza.ui.giftcards.account.GiftCardAccountRegistrationActivity;

import o60.l_2;

import ui.mvi.BaseActivity;

public final class AccountResultCallback implements androidx.activity.result.a_2 {
    public final int kind;
    public final BaseActivity target;
    /**
     * kind must match the runtime type of target, or the cast inside b throws ClassCastException.
     */
    public AccountResultCallback(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(Object result) {
        int kind = this.kind;
        BaseActivity target = this.target;
        switch (kind) {
            case 0:
                {
                    Activity activity = (PelreVexActivity) target;
                    Boolean success = (Boolean) result;
                    int resultNone = PelreVexActivity.RESULT_NONE;

                    if (activity == null) {
                        l_2.q("this$0");
                        throw null;
                    }
                    // success is passed to l_2.c before it is unboxed by the if test.
                    l_2.c(success);
                    if (success) {
                        activity.setResult(-1);
                        activity.finish();
                    }
                    break;
                }

            default:
                {
                    Activity activity = (GiftCardAccountRegistrationActivity) target;
                    AccountRegisterContract.ResultHolder holder = (AccountRegisterContract.ResultHolder) result;
                    int resultCode = GiftCardAccountRegistrationActivity.RESULT_CODE;

                    if (activity == null) {
                        l_2.q("this$0");
                        throw null;
                    }
                    l_2.c(holder);
                    // Both conditions are needed. For example, success true with authMethod null
                    // leaves the activity open.
                    if (holder.success && holder.authMethod != null) {
                        activity.setResult(-1);
                        activity.finish();
                    }
                    break;
                }
        }
    }
}
