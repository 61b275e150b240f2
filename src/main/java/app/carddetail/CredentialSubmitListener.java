/*
 * Validates a credential form when the view carrying this listener is clicked, then sends one
 * PointsCredentials built from that form to the host model. Both steps walk the same
 * requiredCredentials list, so the list alone decides which fields count. The first pass stops at
 * the first empty checked field: it puts an error on that field's layout, focuses it, turns
 * loading off and returns, so nothing is sent. The second pass runs only after every check passes
 * and loading has been switched on. It folds each field's text into the credentials through
 * repeated copy calls. The LoginHolder passed in owns every field, layout, the error text and the
 * loading flag these passes use.
 */
package app.carddetail;

import a60.p_2;

import android.view.View;
import android.widget.EditText;

import app.draganddrop.PlatformUtilsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.model.PointsCredentials;
import app.model.LorlaRaParameter;
import app.model.LorlaRaParameterType;

import o60.l_2;

import textfield.TextFieldUtils;

import z50.f_2;
import z50.z_2;

/**
 * Keeps the three references given at construction. onClick reads fields and layouts from state,
 * walks requiredCredentials twice and hands the result to host.
 */
public final class CredentialSubmitListener implements View.OnClickListener {
    /**
     * Supplies every input field and its TextInputLayout, the error text from fillInText and the
     * loading flag that onClick sets off on rejection and on before sending.
     */
    public final LorlaRaModel.LoginHolder state;
    /**
     * Parameters whose type picks the fields to check and copy. Their order decides which empty
     * field is reported when several are empty. Elements are cast to LorlaRaParameter, so any
     * other element type fails with ClassCastException during the click.
     */
    public final List requiredCredentials;
    /**
     * Receives the finished credentials through its loginButtonClicked member, once per accepted
     * click.
     */
    public final LorlaRaModel host;

    /**
     * Stores the references as given. Nulls are not rejected here; they make onClick throw later
     * instead.
     */
    public CredentialSubmitListener(LorlaRaModel.LoginHolder state, List requiredCredentials, LorlaRaModel host) {
        this.state = state;
        this.requiredCredentials = requiredCredentials;
        this.host = host;
    }

    /**
     * Returns with no credentials sent if any checked field is empty. Otherwise it sends exactly
     * one PointsCredentials holding every field named by the list.
     */
    @Override
    public final void onClick(View view) {
        // All three references are checked before any field is touched. throw null raises a
        // NullPointerException, so a null reference ends the click with no change to the form.
        if (state == null) {
            l_2.q("$this_with");
            throw null;
        }
        if (requiredCredentials == null) {
            l_2.q("$requiredCredentials");
            throw null;
        }
        if (host == null) {
            l_2.q("this$0");
            throw null;
        }
        // Field handles are read once here. The first-name field is absent because it is only read
        // when building credentials and is never validated.
        f_2 creditCard = state.creditCardField;
        f_2 username = state.usernameField;
        f_2 cpf = state.cpfField;
        f_2 phone = state.phoneNumberField;
        f_2 email = state.emailField;
        f_2 birthday = state.birthdayField;
        f_2 postal = state.postalCodeField;
        f_2 lastname = state.lastNameField;
        f_2 pin = state.pinField;
        f_2 password = state.passwordField;

        List<z_2> validations = new ArrayList<>(p_2.M((Iterable) requiredCredentials));
        // First pass, in list order: an empty field ends the click, and a filled one has any
        // earlier error cleared. Example with [Password, Pin], a filled password and an empty pin:
        // the password error is cleared, the pin layout shows the fill-in text and takes focus,
        // and no credentials are sent.
        for (LorlaRaParameter param : (Iterable<LorlaRaParameter>) requiredCredentials) {
            LorlaRaParameterType type = param.type;
            if (type instanceof LorlaRaParameterType.Password) {
                // Emptiness means a zero-length string form of the text, so text made only of
                // spaces counts as filled and passes.
                boolean isEmpty = String.valueOf(((TextInputEditText) password.getValue()).getText()).length() == 0;
                f_2 layout = state.passwordLayout;
                if (isEmpty) {
                    // Error path shared by every checked type. It shows fillInText on the layout
                    // and attaches the TextFieldUtils watcher to the layout's edit text when one
                    // exists. It then focuses the layout, logs, and turns loading off before
                    // returning.
                    TextInputLayout textInput = (TextInputLayout) layout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput.setError(fillIn);
                    EditText editText = textInput.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput, editText);
                    }
                    ((TextInputLayout) layout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    // Loading goes off so the form is not left busy after a rejected click.
                    // setLoading(true) is reached only once every field has passed.
                    state.setLoading(false);
                    return;
                }
                // On success the layout is fetched again. A null layout throws before its error
                // can be cleared.
                TextInputLayout textInput2 = (TextInputLayout) layout.getValue();
                if (textInput2 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                // Clearing both the message and the enabled flag removes an error left over from
                // an earlier rejected click on this field.
                textInput2.setError(null);
                textInput2.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.Pin) {
                boolean isEmpty2 = String.valueOf(((TextInputEditText) pin.getValue()).getText()).length() == 0;
                f_2 pinLayout = state.pinLayout;
                if (isEmpty2) {
                    TextInputLayout textInput3 = (TextInputLayout) pinLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput3 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput3.setError(fillIn);
                    EditText editText = textInput3.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput3, editText);
                    }
                    ((TextInputLayout) pinLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput4 = (TextInputLayout) pinLayout.getValue();
                if (textInput4 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput4.setError(null);
                textInput4.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.LastName) {
                boolean isEmpty3 = String.valueOf(((TextInputEditText) lastname.getValue()).getText()).length() == 0;
                f_2 lastLayout = state.lastNameLayout;
                if (isEmpty3) {
                    TextInputLayout textInput5 = (TextInputLayout) lastLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput5 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput5.setError(fillIn);
                    EditText editText = textInput5.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput5, editText);
                    }
                    ((TextInputLayout) lastLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput6 = (TextInputLayout) lastLayout.getValue();
                if (textInput6 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput6.setError(null);
                textInput6.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.PostalCode) {
                boolean isEmpty4 = String.valueOf(((TextInputEditText) postal.getValue()).getText()).length() == 0;
                f_2 postalLayout = state.postalCodeLayout;
                if (isEmpty4) {
                    TextInputLayout textInput7 = (TextInputLayout) postalLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput7 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput7.setError(fillIn);
                    EditText editText = textInput7.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput7, editText);
                    }
                    ((TextInputLayout) postalLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput8 = (TextInputLayout) postalLayout.getValue();
                if (textInput8 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput8.setError(null);
                textInput8.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.Birthday) {
                // Birthday text comes from a DatePickerView rather than an edit text, but its
                // error still goes on a TextInputLayout.
                boolean isEmpty5 = String.valueOf(((DatePickerView) birthday.getValue()).getText()).length() == 0;
                f_2 birthLayout = state.birthdayLayout;
                if (isEmpty5) {
                    TextInputLayout textInput9 = (TextInputLayout) birthLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput9 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput9.setError(fillIn);
                    EditText editText = textInput9.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput9, editText);
                    }
                    ((TextInputLayout) birthLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput10 = (TextInputLayout) birthLayout.getValue();
                if (textInput10 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput10.setError(null);
                textInput10.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.Email) {
                boolean isEmpty6 = String.valueOf(((TextInputEditText) email.getValue()).getText()).length() == 0;
                f_2 emailLayout = state.emailLayout;
                if (isEmpty6) {
                    TextInputLayout textInput11 = (TextInputLayout) emailLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput11 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput11.setError(fillIn);
                    EditText editText = textInput11.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput11, editText);
                    }
                    ((TextInputLayout) emailLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput12 = (TextInputLayout) emailLayout.getValue();
                if (textInput12 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput12.setError(null);
                textInput12.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.PhoneNumber) {
                boolean isEmpty7 = String.valueOf(((TextInputEditText) phone.getValue()).getText()).length() == 0;
                f_2 phoneLayout = state.phoneNumberLayout;
                if (isEmpty7) {
                    TextInputLayout textInput13 = (TextInputLayout) phoneLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput13 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput13.setError(fillIn);
                    EditText editText = textInput13.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput13, editText);
                    }
                    ((TextInputLayout) phoneLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput14 = (TextInputLayout) phoneLayout.getValue();
                if (textInput14 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput14.setError(null);
                textInput14.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.Cpf) {
                boolean isEmpty8 = String.valueOf(((TextInputEditText) cpf.getValue()).getText()).length() == 0;
                f_2 cpfLayout = state.cpfLayout;
                if (isEmpty8) {
                    TextInputLayout textInput15 = (TextInputLayout) cpfLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput15 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput15.setError(fillIn);
                    EditText editText = textInput15.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput15, editText);
                    }
                    ((TextInputLayout) cpfLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput16 = (TextInputLayout) cpfLayout.getValue();
                if (textInput16 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput16.setError(null);
                textInput16.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.Username) {
                boolean isEmpty9 = String.valueOf(((TextInputEditText) username.getValue()).getText()).length() == 0;
                f_2 userLayout = state.usernameLayout;
                if (isEmpty9) {
                    TextInputLayout textInput17 = (TextInputLayout) userLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput17 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput17.setError(fillIn);
                    EditText editText = textInput17.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput17, editText);
                    }
                    ((TextInputLayout) userLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput18 = (TextInputLayout) userLayout.getValue();
                if (textInput18 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput18.setError(null);
                textInput18.setErrorEnabled(false);
            } else if (type instanceof LorlaRaParameterType.CreditCard) {
                boolean isEmpty10 = String.valueOf(((TextInputEditText) creditCard.getValue()).getText()).length() == 0;
                f_2 creditLayout = state.creditCardLayout;
                if (isEmpty10) {
                    TextInputLayout textInput19 = (TextInputLayout) creditLayout.getValue();
                    String fillIn = state.fillInText();
                    if (textInput19 == null) {
                        l_2.q("textInputLayout");
                        throw null;
                    }
                    textInput19.setError(fillIn);
                    EditText editText = textInput19.getEditText();
                    if (editText != null) {
                        TextFieldUtils.bindTextWatcher(textInput19, editText);
                    }
                    ((TextInputLayout) creditLayout.getValue()).requestFocus();
                    Logger.log("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                    state.setLoading(false);
                    return;
                }
                TextInputLayout textInput20 = (TextInputLayout) creditLayout.getValue();
                if (textInput20 == null) {
                    l_2.q("textInputLayout");
                    throw null;
                }
                textInput20.setError(null);
                textInput20.setErrorEnabled(false);
            } else if (!(type instanceof LorlaRaParameterType.Unrecognized) && !l_2.a(type, LorlaRaParameterType.BarcodeContent.instance) && !l_2.a(type, LorlaRaParameterType.BarcodeId.instance) && !l_2.a(type, LorlaRaParameterType.CustomerId.instance) && !l_2.a(type, LorlaRaParameterType.FirstName.instance)) {
                l_2.a(type, LorlaRaParameterType.Region2.instance);
            }
            validations.add(z_2.a);
        }

        l_2.c(view);
        // Reached only after every parameter has passed. The clicked view goes to
        // hideKeyboardFromView, then loading is switched on before the credentials are assembled.
        PlatformUtilsKt.hideKeyboardFromView(view);
        state.setLoading(true);

        // The last argument of copy is a bit mask: a cleared bit marks the field that takes the given value.
        PointsCredentials emptyCreds = new PointsCredentials(0);
        // Second pass. Each matching parameter replaces one value slot through copy, with slots
        // counted from zero after the source object. Example: Birthday fills slot 2 with mask
        // 65531, which is 65535 minus 4, so only bit 2 is clear. Slots 0, 1, 5 and 13 are never
        // set here, and types without a branch leave the credentials unchanged.
        for (LorlaRaParameter param : (Iterable<LorlaRaParameter>) requiredCredentials) {
            LorlaRaParameterType type = param.type;
            // A repeated parameter type copies the same field into the same slot again, so
            // duplicates change nothing.
            if (l_2.a(type, LorlaRaParameterType.Birthday.instance)) {
                // Uses getDateString, not the getText value that the first pass checked for
                // emptiness.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null,
                        ((DatePickerView) birthday.getValue()).getDateString(),
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        65531);
            } else if (l_2.a(type, LorlaRaParameterType.Cpf.instance)) {
                // Cpf fills slot 3 with mask 65527, 65535 minus 8, so only bit 3 is clear.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null,
                        String.valueOf(((TextInputEditText) cpf.getValue()).getText()),
                        null, null, null, null, null, null, null, null, null, null, null,
                        65527);
            } else if (l_2.a(type, LorlaRaParameterType.CreditCard.instance)) {
                // Credit card fills slot 4 with mask 65519, 65535 minus 16, so only bit 4 is
                // clear.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null,
                        String.valueOf(((TextInputEditText) creditCard.getValue()).getText()),
                        null, null, null, null, null, null, null, null, null, null,
                        65519);
            } else if (l_2.a(type, LorlaRaParameterType.Email.instance)) {
                // Email fills slot 6 with mask 65471, 65535 minus 64.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) email.getValue()).getText()),
                        null, null, null, null, null, null, null, null,
                        65471);
            } else if (l_2.a(type, LorlaRaParameterType.FirstName.instance)) {
                // First name is copied although the first pass never checked it, so whatever text
                // it holds, empty included, is sent.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) state.firstNameField.getValue()).getText()),
                        null, null, null, null, null, null, null,
                        65407);
            } else if (l_2.a(type, LorlaRaParameterType.LastName.instance)) {
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) lastname.getValue()).getText()),
                        null, null, null, null, null, null,
                        65279);
            } else if (l_2.a(type, LorlaRaParameterType.Password.instance)) {
                // Password fills slot 9 with mask 65023, 65535 minus 512.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) password.getValue()).getText()),
                        null, null, null, null, null,
                        65023);
            } else if (l_2.a(type, LorlaRaParameterType.PhoneNumber.instance)) {
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) phone.getValue()).getText()),
                        null, null, null, null,
                        64511);
            } else if (l_2.a(type, LorlaRaParameterType.Pin.instance)) {
                // Pin fills slot 11 with mask 63487, 65535 minus 2048.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) pin.getValue()).getText()),
                        null, null, null,
                        63487);
            } else if (l_2.a(type, LorlaRaParameterType.PostalCode.instance)) {
                // Postal code fills slot 12 with mask 61439, 65535 minus 4096.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) postal.getValue()).getText()),
                        null, null,
                        61439);
            } else if (l_2.a(type, LorlaRaParameterType.Username.instance)) {
                // Username fills the last slot, 14, with mask 49151, 65535 minus 16384.
                emptyCreds = PointsCredentials.copy(emptyCreds, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        String.valueOf(((TextInputEditText) username.getValue()).getText()),
                        49151);
            }
        }
        // A rejected click has already returned, so only a fully validated form reaches the host,
        // and it does so once per click.
        host.loginButtonClicked.e(emptyCreds);
    }
}
