package app.cards.models;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import java.util.ArrayList;
import java.util.List;

import app.collections.CollectionsKtRaw;
import app.draganddrop.PlatformUtilsKt;
import logging.Logger;
import app.model.AlreLinCredentials;
import app.model.AlreLinLoginParameter;
import app.model.AlreLinLoginParameterType;
import lazy.LazyValue;
import textfield.TextFieldUtils;

/**
 * Checks the coupon login form on click. If every required field is filled in, it emits the
 * collected credentials through the owner's loginButtonClicked. Each parameter type has its own
 * input field and layout on the holder.
 */
public final class RequiredFieldsClickListener implements View.OnClickListener {
    public final CouponLoginModel.CouponLoginHolder viewHolder;
    public final List requiredCredentials;
    public final CouponLoginModel owner;

    public RequiredFieldsClickListener(CouponLoginModel.CouponLoginHolder viewHolder, List requiredCredentials, CouponLoginModel owner) {
        this.viewHolder = viewHolder;
        this.requiredCredentials = requiredCredentials;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Each captured value is checked before use. A null one ends the click with an exception
        // before any view or loading state changes.
        CouponLoginModel.CouponLoginHolder couponLoginHolder = this.viewHolder;
        if (couponLoginHolder == null) {
            o60.l_2.q("$this_with");
            throw null;
        }
        List list = this.requiredCredentials;
        if (list == null) {
            o60.l_2.q("$requiredCredentials");
            throw null;
        }
        CouponLoginModel couponLoginModel = this.owner;
        if (couponLoginModel == null) {
            o60.l_2.q("this$0");
            throw null;
        }
        Iterable<AlreLinLoginParameter> iterable = list;
        ArrayList arrayList = new ArrayList<>(CollectionsKtRaw.sizeOf(iterable));
        // Only the LazyValue references are taken here; getValue is called inside the branches
        // that use a field.
        final LazyValue passwordField = couponLoginHolder.passwordField;
        final LazyValue creditCardField = couponLoginHolder.creditCardField;
        final LazyValue usernameField = couponLoginHolder.usernameField;
        final LazyValue cpfField = couponLoginHolder.cpfField;
        final LazyValue phoneNumberField = couponLoginHolder.phoneNumberField;
        final LazyValue emailField = couponLoginHolder.emailField;
        final LazyValue birthdayField = couponLoginHolder.birthdayField;
        final LazyValue postalCodeField = couponLoginHolder.postalCodeField;
        final LazyValue lastNameField = couponLoginHolder.lastNameField;
        final LazyValue pinField = couponLoginHolder.pinField;
        // Every required field must be filled in; the first empty one gets an error and stops the login
        for (AlreLinLoginParameter alreLinLoginParameter : iterable) {
            // Checks run in list order, so the error and focus land on the first empty field in
            // requiredCredentials order. Fields after it are not checked and keep whatever error
            // they showed before. Only the ten typed branches below are checked; first name, input
            // id, region and unknown types pass without a check.
            AlreLinLoginParameterType alreLinLoginParameterType = alreLinLoginParameter.type;

            if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Password) {
                // Only a zero-length string fails, so text of spaces counts as filled.
                // String.valueOf turns a null text into "null", which has length 4 and also
                // passes.
                if (String.valueOf(((TextInputEditText) passwordField.getValue()).getText()).length() == 0) {
                    // The error text comes from getPointsFillInText and is the same for every
                    // field type.
                    TextInputLayout textInputLayout = (TextInputLayout) couponLoginHolder.passwordLayout.getValue();
                    String str = couponLoginHolder.getPointsFillInText();
                    // A null layout ends the click with an exception, and the loading state is not
                    // reset in that case.
                    if (textInputLayout != null) {
                        textInputLayout.setError(str);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            // The watcher is bound only when the layout wraps an edit text.
                            TextFieldUtils.bindTextWatcher(textInputLayout, editText);
                        }
                        ((TextInputLayout) couponLoginHolder.passwordLayout.getValue()).requestFocus();
                        // This fails the check: loading is switched off and the method returns, so
                        // no credentials are emitted and the keyboard is not hidden.
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.passwordLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.passwordLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Pin) {
                // Same rule as the password check: empty text fails, and the layout gets the
                // shared error and the focus.
                if (String.valueOf(((TextInputEditText) pinField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout2 = (TextInputLayout) couponLoginHolder.pinLayout.getValue();
                    String str2 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout2 != null) {
                        textInputLayout2.setError(str2);
                        EditText editText2 = textInputLayout2.getEditText();
                        if (editText2 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout2, editText2);
                        }
                        ((TextInputLayout) couponLoginHolder.pinLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.pinLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.pinLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.LastName) {
                if (String.valueOf(((TextInputEditText) lastNameField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout3 = (TextInputLayout) couponLoginHolder.lastNameLayout.getValue();
                    String str3 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout3 != null) {
                        textInputLayout3.setError(str3);
                        EditText editText3 = textInputLayout3.getEditText();
                        if (editText3 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout3, editText3);
                        }
                        ((TextInputLayout) couponLoginHolder.lastNameLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.lastNameLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.lastNameLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.PostalCode) {
                if (String.valueOf(((TextInputEditText) postalCodeField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout4 = (TextInputLayout) couponLoginHolder.postalCodeLayout.getValue();
                    String str4 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout4 != null) {
                        textInputLayout4.setError(str4);
                        EditText editText4 = textInputLayout4.getEditText();
                        if (editText4 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout4, editText4);
                        }
                        ((TextInputLayout) couponLoginHolder.postalCodeLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.postalCodeLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.postalCodeLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Birthday) {
                // The birthday check reads the date picker's text, while the value sent later
                // comes from getDateString.
                if (String.valueOf(((DatePickerView) birthdayField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout5 = (TextInputLayout) couponLoginHolder.birthdayLayout.getValue();
                    String str5 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout5 != null) {
                        textInputLayout5.setError(str5);
                        EditText editText5 = textInputLayout5.getEditText();
                        if (editText5 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout5, editText5);
                        }
                        ((TextInputLayout) couponLoginHolder.birthdayLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.birthdayLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.birthdayLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Email) {
                if (String.valueOf(((TextInputEditText) emailField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout6 = (TextInputLayout) couponLoginHolder.emailLayout.getValue();
                    String str6 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout6 != null) {
                        textInputLayout6.setError(str6);
                        EditText editText6 = textInputLayout6.getEditText();
                        if (editText6 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout6, editText6);
                        }
                        ((TextInputLayout) couponLoginHolder.emailLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.emailLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.emailLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.PhoneNumber) {
                if (String.valueOf(((TextInputEditText) phoneNumberField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout7 = (TextInputLayout) couponLoginHolder.phoneNumberLayout.getValue();
                    String str7 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout7 != null) {
                        textInputLayout7.setError(str7);
                        EditText editText7 = textInputLayout7.getEditText();
                        if (editText7 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout7, editText7);
                        }
                        ((TextInputLayout) couponLoginHolder.phoneNumberLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.phoneNumberLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.phoneNumberLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Cpf) {
                if (String.valueOf(((TextInputEditText) cpfField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout8 = (TextInputLayout) couponLoginHolder.cpfLayout.getValue();
                    String str8 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout8 != null) {
                        textInputLayout8.setError(str8);
                        EditText editText8 = textInputLayout8.getEditText();
                        if (editText8 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout8, editText8);
                        }
                        ((TextInputLayout) couponLoginHolder.cpfLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.cpfLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.cpfLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.Username) {
                if (String.valueOf(((TextInputEditText) usernameField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout9 = (TextInputLayout) couponLoginHolder.usernameLayout.getValue();
                    String str9 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout9 != null) {
                        textInputLayout9.setError(str9);
                        EditText editText9 = textInputLayout9.getEditText();
                        if (editText9 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout9, editText9);
                        }
                        ((TextInputLayout) couponLoginHolder.usernameLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.usernameLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.usernameLayout.getValue()).setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof AlreLinLoginParameterType.CreditCard) {
                if (String.valueOf(((TextInputEditText) creditCardField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout10 = (TextInputLayout) couponLoginHolder.creditCardLayout.getValue();
                    String str10 = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout10 != null) {
                        textInputLayout10.setError(str10);
                        EditText editText10 = textInputLayout10.getEditText();
                        if (editText10 != null) {
                            TextFieldUtils.bindTextWatcher(textInputLayout10, editText10);
                        }
                        ((TextInputLayout) couponLoginHolder.creditCardLayout.getValue()).requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    o60.l_2.q("textInputLayout");
                    throw null;
                }
                ((TextInputLayout) couponLoginHolder.creditCardLayout.getValue()).setError(null);
                ((TextInputLayout) couponLoginHolder.creditCardLayout.getValue()).setErrorEnabled(false);
            } else if ((alreLinLoginParameterType instanceof AlreLinLoginParameterType.UnknownLoginParameterType) || o60.l_2.a(alreLinLoginParameterType, AlreLinLoginParameterType.InputId.instance) || o60.l_2.a(alreLinLoginParameterType, AlreLinLoginParameterType.FirstName.instance) || !o60.l_2.a(alreLinLoginParameterType, AlreLinLoginParameterType.Region2.instance)) {
            }
            arrayList.add(z50.z_2.a);
        }
        o60.l_2.c(view);
        // Reached only after every checked field passed. The keyboard is hidden and loading is
        // switched on before the credentials are built.
        PlatformUtilsKt.hideKeyboardFromView(view);
        couponLoginHolder.setLoading(true);
        // Collect the entered values of all required fields into the credentials
        AlreLinCredentials couponCredentials = new AlreLinCredentials(0);
        // Each match replaces couponCredentials with a copy that sets one more value. Values from
        // earlier parameters carry over, and a repeated type keeps its last value. Input id,
        // region and unknown types add nothing. An empty list sends the credentials exactly as the
        // constructor built them.
        for (final AlreLinLoginParameter alreLinLoginParameter2 : (List<AlreLinLoginParameter>) list) {
            AlreLinLoginParameterType alreLinLoginParameterType2 = alreLinLoginParameter2.type;
            // Matching here uses equality with each type's instance, unlike the instanceof checks
            // in the first loop.
            if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Birthday.instance)) {
                // Birthday is sent as the picker's getDateString, not as its displayed text.
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, ((DatePickerView) birthdayField.getValue()).getDateString(), null, null, null, null, null, null, null, null, null, null, null, null, 16382);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Cpf.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, String.valueOf(((TextInputEditText) cpfField.getValue()).getText()), null, null, null, null, null, null, null, null, null, null, null, 16381);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.CreditCard.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, String.valueOf(((TextInputEditText) creditCardField.getValue()).getText()), null, null, null, null, null, null, null, null, null, null, 16379);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Email.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, String.valueOf(((TextInputEditText) emailField.getValue()).getText()), null, null, null, null, null, null, null, null, null, 16375);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.FirstName.instance)) {
                // First name is collected but never checked for emptiness, so it is sent as
                // entered, even when empty.
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, String.valueOf(((TextInputEditText) couponLoginHolder.firstNameField.getValue()).getText()), null, null, null, null, null, null, null, null, 16367);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.LastName.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, String.valueOf(((TextInputEditText) lastNameField.getValue()).getText()), null, null, null, null, null, null, 16319);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Password.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) passwordField.getValue()).getText()), null, null, null, null, null, 16255);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.PhoneNumber.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) phoneNumberField.getValue()).getText()), null, null, null, null, 16127);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Pin.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) pinField.getValue()).getText()), null, null, null, 15871);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.PostalCode.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) postalCodeField.getValue()).getText()), null, null, 15359);
            } else if (o60.l_2.a(alreLinLoginParameterType2, AlreLinLoginParameterType.Username.instance)) {
                couponCredentials = AlreLinCredentials.copy$default(couponCredentials, null, null, null, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) usernameField.getValue()).getText()), 12287);
            }
        }
        // Emitted once per click that passes all checks; loading is left switched on here.
        couponLoginModel.loginButtonClicked.e(couponCredentials);
    }
}
