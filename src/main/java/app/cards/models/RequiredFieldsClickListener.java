/*
 * Validates and submits a coupon login form when its button is clicked. The click walks the
 * required login parameters twice. The first pass checks that the input view for each validated
 * parameter type holds text; it marks the first empty one with an error, focuses it and turns the
 * loading state off. The second pass runs only when every checked field has text: it reads the
 * values into an AlreLinCredentials and hands that to the owning model's loginButtonClicked
 * callback. The view holder supplies the input views as Lazy values, together with their layouts,
 * the error text and the loading switch.
 */
package app.cards.models;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import logging.Logger;
import app.model.AlreLinCredentials;
import app.model.AlreLinLoginParameter;
import app.model.LorlaRaParameterType;
import ui.scroll.ErrorClearingTextWatcher;
import util.FlowUtils;

public final class RequiredFieldsClickListener implements View.OnClickListener {
    /**
     * Source of the input views, their TextInputLayouts, the fill-in error text and the loading
     * switch; every view read and write in onClick goes through it.
     */
    public final CardDetailCouponsLoginEpoxyModel.CouponLoginHolder viewHolder;
    /**
     * Raw list whose elements are treated as AlreLinLoginParameter. Its order is the order in
     * which fields are validated, and so decides which empty field is reported first.
     */
    public final List requiredCredentials;
    /**
     * Supplies the loginButtonClicked callback that receives the finished credentials.
     */
    public final CardDetailCouponsLoginEpoxyModel owner;

    /**
     * Stores the three references as given; nothing is checked until onClick runs.
     */
    public RequiredFieldsClickListener(CardDetailCouponsLoginEpoxyModel.CouponLoginHolder viewHolder, List requiredCredentials, CardDetailCouponsLoginEpoxyModel owner) {
        this.viewHolder = viewHolder;
        this.requiredCredentials = requiredCredentials;
        this.owner = owner;
    }

    /**
     * Runs as a click handler; the clicked view is used only to hide the soft keyboard once
     * validation has passed.
     */
    @Override
    public final void onClick(final View view) {
        // Each captured reference is checked before any view is touched. A null one throws
        // NullPointerException with a message naming it, and the form is left unchanged.
        CardDetailCouponsLoginEpoxyModel.CouponLoginHolder couponLoginHolder = this.viewHolder;
        if (couponLoginHolder == null) {
            throw new NullPointerException("$this_with");
        }
        List list = this.requiredCredentials;
        if (list == null) {
            throw new NullPointerException("$requiredCredentials");
        }
        CardDetailCouponsLoginEpoxyModel couponLoginModel = this.owner;
        if (couponLoginModel == null) {
            throw new NullPointerException("this$0");
        }
        // The same list feeds both passes: as an Iterable here, and cast to
        // List<AlreLinLoginParameter> for the second loop. An element of another type fails with
        // ClassCastException in the first loop.
        Iterable<AlreLinLoginParameter> iterable = list;
        ArrayList arrayList = new ArrayList<>(list.size());
        // The handles are fetched once and shared by both passes; under Kotlin's Lazy contract,
        // the view behind a handle is produced on its first getValue call and reused after that.
        final Lazy passwordField = couponLoginHolder.getPasswordField();
        final Lazy creditCardField = couponLoginHolder.getCreditCardField();
        final Lazy usernameField = couponLoginHolder.getUsernameField();
        final Lazy cpfField = couponLoginHolder.getCpfField();
        final Lazy phoneNumberField = couponLoginHolder.getPhoneNumberField();
        final Lazy emailField = couponLoginHolder.getEmailField();
        final Lazy birthdayField = couponLoginHolder.getBirthdayField();
        final Lazy postalCodeField = couponLoginHolder.getPostalCodeField();
        final Lazy lastNameField = couponLoginHolder.getLastNameField();
        // Fetching all ten handles reads no view by itself; this method calls getValue only on
        // handles whose parameter type appears in the list.
        final Lazy pinField = couponLoginHolder.getPinField();
        // Every required field must be filled in; the first empty one gets an error and stops the login
        for (AlreLinLoginParameter alreLinLoginParameter : iterable) {
            // The first pass dispatches with instanceof on the parameter type. Types without a
            // branch here, FirstName among them, are not checked for emptiness and count as
            // passed.
            LorlaRaParameterType alreLinLoginParameterType = alreLinLoginParameter.getType();

            if (alreLinLoginParameterType instanceof LorlaRaParameterType.Password) {
                // Only a length of 0 is a failure; whitespace counts as content, so a field
                // holding only spaces passes.
                if (String.valueOf(((TextInputEditText) passwordField.getValue()).getText()).length() == 0) {
                    // Failure path, the same in every branch below: the layout shows
                    // getPointsFillInText as its error and its inner EditText gets an
                    // ErrorClearingTextWatcher. The layout then takes focus, a warning is logged
                    // and loading is switched off before returning, so no credentials are built
                    // and the callback is not called.
                    TextInputLayout textInputLayout = couponLoginHolder.getPasswordLayout().getValue();
                    // The same error text is used for every field type.
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getPasswordLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        // Switching loading off here undoes a loading state left on by an earlier
                        // click that got past validation.
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    // Reached only when the holder's layout value is null; a missing layout then
                    // throws NullPointerException instead of passing silently.
                    throw new NullPointerException("textInputLayout");
                }
                // A filled field has any earlier error removed and its error area disabled. Fields
                // that pass before the failing one in list order therefore lose stale errors, even
                // though the click as a whole fails.
                couponLoginHolder.getPasswordLayout().getValue().setError(null);
                couponLoginHolder.getPasswordLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.Pin) {
                // Pin, LastName, PostalCode, Email, PhoneNumber, Cpf, Username and CreditCard
                // repeat the password check with their own field and layout.
                if (String.valueOf(((TextInputEditText) pinField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getPinLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getPinLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getPinLayout().getValue().setError(null);
                couponLoginHolder.getPinLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.LastName) {
                if (String.valueOf(((TextInputEditText) lastNameField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getLastNameLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getLastNameLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getLastNameLayout().getValue().setError(null);
                couponLoginHolder.getLastNameLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.PostalCode) {
                if (String.valueOf(((TextInputEditText) postalCodeField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getPostalCodeLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getPostalCodeLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getPostalCodeLayout().getValue().setError(null);
                couponLoginHolder.getPostalCodeLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.Birthday) {
                // The birthday is validated through the DatePickerView's getText, while the second
                // pass submits its getDateString instead.
                if (String.valueOf(((DatePickerView) birthdayField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getBirthdayLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getBirthdayLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getBirthdayLayout().getValue().setError(null);
                couponLoginHolder.getBirthdayLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.Email) {
                if (String.valueOf(((TextInputEditText) emailField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getEmailLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getEmailLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getEmailLayout().getValue().setError(null);
                couponLoginHolder.getEmailLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.PhoneNumber) {
                if (String.valueOf(((TextInputEditText) phoneNumberField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getPhoneNumberLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getPhoneNumberLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getPhoneNumberLayout().getValue().setError(null);
                couponLoginHolder.getPhoneNumberLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.Cpf) {
                if (String.valueOf(((TextInputEditText) cpfField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getCpfLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getCpfLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getCpfLayout().getValue().setError(null);
                couponLoginHolder.getCpfLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.Username) {
                if (String.valueOf(((TextInputEditText) usernameField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getUsernameLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getUsernameLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getUsernameLayout().getValue().setError(null);
                couponLoginHolder.getUsernameLayout().getValue().setErrorEnabled(false);
            } else if (alreLinLoginParameterType instanceof LorlaRaParameterType.CreditCard) {
                if (String.valueOf(((TextInputEditText) creditCardField.getValue()).getText()).length() == 0) {
                    TextInputLayout textInputLayout = couponLoginHolder.getCreditCardLayout().getValue();
                    String errorText = couponLoginHolder.getPointsFillInText();
                    if (textInputLayout != null) {
                        textInputLayout.setError(errorText);
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editText.addTextChangedListener(new ErrorClearingTextWatcher(textInputLayout, editText));
                        }
                        couponLoginHolder.getCreditCardLayout().getValue().requestFocus();
                        Logger.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponLoginHolder.setLoading(false);
                        return;
                    }
                    throw new NullPointerException("textInputLayout");
                }
                couponLoginHolder.getCreditCardLayout().getValue().setError(null);
                couponLoginHolder.getCreditCardLayout().getValue().setErrorEnabled(false);
            }
            // Reached for every parameter that was not rejected, including types that no branch
            // tests.
            arrayList.add(kotlin.Unit.INSTANCE);
        }
        // Worked case: take parameters [Email, Password] with email text present and the password
        // empty. The email layout's error is cleared, the password layout gets the error, and
        // onClick returns before this point. With both filled, control reaches here, the keyboard
        // is hidden and loading is switched on.
        FlowUtils.hideKeyboard(view);
        // Loading is switched on before the values are collected and the callback fires; this
        // method switches it off only on the failure path.
        couponLoginHolder.setLoading(true);
        // Collect the entered values of all required fields into the credentials
        String birthday = null, cpf = null, creditcard = null, email = null, first_name = null, input_id = null, last_name = null, password = null, phone_number = null, pin = null, postal_code = null, region = null, username = null;
        // The second pass matches by equality with each type's INSTANCE rather than by instanceof.
        // A type with no branch here contributes nothing, and a duplicate parameter reads the same
        // field again and writes the same value.
        for (final AlreLinLoginParameter alreLinLoginParameter : (List<AlreLinLoginParameter>) list) {
            LorlaRaParameterType alreLinLoginParameterType = alreLinLoginParameter.getType();
            if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Birthday.INSTANCE)) {
                birthday = ((DatePickerView) birthdayField.getValue()).getDateString();
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Cpf.INSTANCE)) {
                cpf = String.valueOf(((TextInputEditText) cpfField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.CreditCard.INSTANCE)) {
                creditcard = String.valueOf(((TextInputEditText) creditCardField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Email.INSTANCE)) {
                email = String.valueOf(((TextInputEditText) emailField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.FirstName.INSTANCE)) {
                // FirstName is read from the holder on demand, because no handle was fetched for
                // it above; it is submitted without having been checked for emptiness.
                first_name = String.valueOf(((TextInputEditText) couponLoginHolder.getFirstNameField().getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.LastName.INSTANCE)) {
                last_name = String.valueOf(((TextInputEditText) lastNameField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Password.INSTANCE)) {
                password = String.valueOf(((TextInputEditText) passwordField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.PhoneNumber.INSTANCE)) {
                phone_number = String.valueOf(((TextInputEditText) phoneNumberField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Pin.INSTANCE)) {
                pin = String.valueOf(((TextInputEditText) pinField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.PostalCode.INSTANCE)) {
                postal_code = String.valueOf(((TextInputEditText) postalCodeField.getValue()).getText());
            } else if (java.util.Objects.equals(alreLinLoginParameterType, LorlaRaParameterType.Username.INSTANCE)) {
                username = String.valueOf(((TextInputEditText) usernameField.getValue()).getText());
            }
        }
        // Every credential whose type was not in the list stays null, input_id and region are
        // never assigned here, and the trailing map is always empty. An empty parameter list
        // therefore submits credentials with every field null.
        AlreLinCredentials couponCredentials = new AlreLinCredentials(birthday, cpf, creditcard, email, first_name, input_id,
                last_name, password, phone_number, pin, postal_code, region, username, kotlin.collections.MapsKt.emptyMap());
        // Hands the completed credentials to the owning model's loginButtonClicked callback, which
        // is invoked without a null check.
        couponLoginModel.getLoginButtonClicked().invoke(couponCredentials);
    }
}
