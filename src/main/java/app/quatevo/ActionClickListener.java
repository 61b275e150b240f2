/*
 * Click handler whose behaviour is chosen by kind: kind 0 checks the second radio of a coupon
 * filter holder, and any other kind validates the email typed into a registration activity and
 * submits it.
 */
package app.quatevo;

import validation.EmailValidator;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.regex.StringUtils;

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final Object owner;
    /**
     * Selects the branch in onClick and so decides which type owner is cast to; pairing a kind
     * with the wrong owner throws ClassCastException.
     */
    public final int kind;
    public ActionClickListener(int i, Object obj) {
        kind = i;
        owner = obj;
    }


    @Override
    public final void onClick(View view) {
        Object ggg= owner;
        switch (kind){

            default:

                AccountRegisterEmailActivity accountRegisterEmailActivity = (AccountRegisterEmailActivity) owner;
        AppCompatEditText appCompatEditText = accountRegisterEmailActivity.getBinding().emailLoginEmailInputEdit;
        Editable text = appCompatEditText.getText();
        // The text is trimmed and validated here, then read from the binding and trimmed again for
        // the registration call.
        if (EmailValidator.isValid(StringUtils.trim(text).toString())) {
            accountRegisterEmailActivity.registerEmail(StringUtils.trim(String.valueOf(accountRegisterEmailActivity.getBinding().emailLoginEmailInputEdit.getText())).toString());
            return;
        }
        // Text that fails validation shows an error through the activity instead of registering.
        AccountRegisterEmailActivity.showError$default(accountRegisterEmailActivity, 2131886881, null, 2);
        return;


            case 0:
        FilterCouponsModel.FilterCouponsHolder filterCouponsHolder = (FilterCouponsModel.FilterCouponsHolder) ggg;
        filterCouponsHolder.getRadioSecond().setChecked(true);
        return;
        }
    }
}
