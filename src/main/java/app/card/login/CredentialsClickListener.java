/*
 * Handles a tap on a card login form by checking that each required credential field is non-empty,
 * then gathering the entered values into a PointsCredentials object and passing it to the model's
 * loginButtonClicked callback. The list of required parameters drives both passes, and each
 * parameter's type picks which input and layout of the view holder is read. The first pass stops
 * at the first empty field, puts an error on its layout, moves focus there and turns the loading
 * state off. Only when every required field passes does the second pass run: it hides the
 * keyboard, switches the holder into loading and builds the credentials.
 */
package app.card.login;

import app.core.collections.Collections2;
import app.core.flow.FlowUtils;
import app.logging.Logger2;
import app.model.PointsCredentials;
import app.model.LorlaRaParameter;
import app.model.LorlaRaParameterType;
import app.ui.input.TextInputUtils;
import app.ui.input.TextInputValidator;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond its three constructor arguments, so one instance can stay attached to a
 * button and be reused for every tap; each click reads the current contents of the views at that
 * moment.
 */
public final class CredentialsClickListener implements View.OnClickListener {

    /**
     * View holder whose inputs, layouts, fallback text and loading state are read and changed on
     * every click.
     */
    public final CardDetailLoginModel.LoginHolder viewHolder;
    /**
     * Parameters whose types decide which fields are checked and collected, in list order; with an
     * empty list no check runs and the object built by new PointsCredentials(0) is sent unchanged.
     */
    public final List<LorlaRaParameter> requiredCredentials;
    /**
     * Supplies loginButtonClicked, the callback that receives the finished credentials; it is
     * reached only when every check passes.
     */
    public final CardDetailLoginModel model;

    /**
     * Stores the references as given; the list is not copied, so later changes to it affect the
     * next click.
     */
    public CredentialsClickListener(CardDetailLoginModel.LoginHolder viewHolder, List<LorlaRaParameter> list, CardDetailLoginModel cardDetailLoginModel) {
        this.viewHolder = viewHolder;
        this.requiredCredentials = list;
        this.model = cardDetailLoginModel;
    }

    @Override
    public final void onClick(View view) {
        // These locals hold the same objects as the fields; the second pass below reads
        // this.requiredCredentials, which is the same list as list2.
        final CardDetailLoginModel.LoginHolder viewHolder = this.viewHolder;
        List list2 = this.requiredCredentials;
        CardDetailLoginModel cardDetailLoginModel = this.model;
        ArrayList<Unit> list = new ArrayList<>(Collections2.sizeOrDefault(list2));
        Iterator it = list2.iterator();
        // While parameters remain, the loop validates the next one; once the iterator is exhausted
        // it falls into the else branch, which submits and returns, so submission only happens
        // after every parameter got through its check without an early return.
        while (true) {
            if (it.hasNext()) {
                // Validate that every required input has been filled in
                LorlaRaParameter parameter = (LorlaRaParameter) it.next();
                // Validation matches the type with instanceof, while the collection pass below
                // compares it against each type's INSTANCE singleton.
                LorlaRaParameterType type = parameter.type;
                if (type instanceof LorlaRaParameterType.Password) {
                    // Emptiness means length zero after String.valueOf; nothing is trimmed, so a
                    // value of only spaces passes, and a null text would become the four-character
                    // string "null" and pass as well.
                    if (String.valueOf(((TextInputEditText) viewHolder.passwordInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.passwordLayout.getValue();
                        // The holder's fallback text is used as the error message for every field
                        // type.
                        String errorMessage = viewHolder.getFallbackText();
                        layout.setError(errorMessage);
                        // getEditText on a TextInputLayout can return null, so the TextInputUtils
                        // hook is installed only when an edit text is attached.
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.passwordLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        // Loading is switched off before returning so the form is usable again
                        // after a rejected tap, and the callback is not invoked.
                        viewHolder.setLoading(false);
                        return;
                    }
                    // Reached only when the password is non-empty, and clears any error left from
                    // an earlier failed tap. For example, with parameters [Password, Pin] and an
                    // empty PIN, the password error is reset here, then the PIN branch sets its
                    // own error and returns.
                    TextInputValidator.resetError((TextInputLayout) viewHolder.passwordLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.Pin) {
                    // Same check, error, focus and early return as the password branch, applied to
                    // the PIN input and layout; each branch below repeats this pattern for its own
                    // field.
                    if (String.valueOf(((TextInputEditText) viewHolder.pinInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.pinLayout.getValue();
                        String errorMessage2 = viewHolder.getFallbackText();
                        layout.setError(errorMessage2);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.pinLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.pinLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.LastName) {
                    if (String.valueOf(((TextInputEditText) viewHolder.lastNameInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.lastNameLayout.getValue();
                        String errorMessage3 = viewHolder.getFallbackText();
                        layout.setError(errorMessage3);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.lastNameLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.lastNameLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.PostalCode) {
                    if (String.valueOf(((TextInputEditText) viewHolder.postalCodeInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.postalCodeLayout.getValue();
                        String errorMessage4 = viewHolder.getFallbackText();
                        layout.setError(errorMessage4);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.postalCodeLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.postalCodeLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.Birthday) {
                    // Birthday is tested through the date picker's getText instead of a text
                    // input, but its error still goes on birthdayLayout.
                    if (String.valueOf(((DatePickerView) viewHolder.birthdayPicker.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.birthdayLayout.getValue();
                        String errorMessage5 = viewHolder.getFallbackText();
                        layout.setError(errorMessage5);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.birthdayLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.birthdayLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.Email) {
                    // Only emptiness is checked for email; the format of the address is not
                    // examined here.
                    if (String.valueOf(((TextInputEditText) viewHolder.emailInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.emailLayout.getValue();
                        String errorMessage6 = viewHolder.getFallbackText();
                        layout.setError(errorMessage6);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.emailLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.emailLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.PhoneNumber) {
                    if (String.valueOf(((TextInputEditText) viewHolder.phoneNumberInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.phoneNumberLayout.getValue();
                        String errorMessage7 = viewHolder.getFallbackText();
                        layout.setError(errorMessage7);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.phoneNumberLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.phoneNumberLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.Cpf) {
                    // As with the other fields, only emptiness is checked for CPF, not its length
                    // or content.
                    if (String.valueOf(((TextInputEditText) viewHolder.cpfInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.cpfLayout.getValue();
                        String errorMessage8 = viewHolder.getFallbackText();
                        layout.setError(errorMessage8);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.cpfLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.cpfLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.Username) {
                    if (String.valueOf(((TextInputEditText) viewHolder.usernameInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.usernameLayout.getValue();
                        String errorMessage9 = viewHolder.getFallbackText();
                        layout.setError(errorMessage9);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.usernameLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.usernameLayout.getValue(), "textInputLayout", null, false);
                } else if (type instanceof LorlaRaParameterType.CreditCard) {
                    if (String.valueOf(((TextInputEditText) viewHolder.creditCardInput.getValue()).getText()).length() == 0) {
                        TextInputLayout layout = (TextInputLayout) viewHolder.creditCardLayout.getValue();
                        String errorMessage10 = viewHolder.getFallbackText();
                        layout.setError(errorMessage10);
                        EditText editText = layout.getEditText();
                        if (editText != null) {
                            TextInputUtils.clearErrorOnEdit(layout, editText);
                        }
                        ((TextInputLayout) viewHolder.creditCardLayout.getValue()).requestFocus();
                        Logger2.error("CardDetailLorlaRaEpoxyModel: Input is not valid.");
                        viewHolder.setLoading(false);
                        return;
                    }
                    TextInputValidator.resetError((TextInputLayout) viewHolder.creditCardLayout.getValue(), "textInputLayout", null, false);
                } else if (!(type instanceof LorlaRaParameterType.CustomLoginParameter) && !Intrinsics.areEqual(type, LorlaRaParameterType.BarcodeContent.INSTANCE) && !Intrinsics.areEqual(type, LorlaRaParameterType.BarcodeId.INSTANCE) && !Intrinsics.areEqual(type, LorlaRaParameterType.CustomerId.INSTANCE) && !Intrinsics.areEqual(type, LorlaRaParameterType.FirstName.INSTANCE)) {
                    // The remaining types have no input to validate
                    Intrinsics.areEqual(type, LorlaRaParameterType.Region2.INSTANCE);
                }
                // A parameter whose type has no branch above, for instance FirstName, CustomerId
                // or a CustomLoginParameter, reaches this point without any check, so it never
                // blocks submission.
                list.add(Unit.INSTANCE);
            } else {
                // Submission path: the keyboard is hidden using the tapped view before the loading
                // state is shown.
                FlowUtils.hideKeyboard(view);
                // Loading is set to true here and not cleared anywhere in this class on success;
                // the only place that sets it back to false is the validation failure path above.
                viewHolder.setLoading(true);
                // Starts from new PointsCredentials(0) and is reassigned to the result of each
                // copy call below.
                PointsCredentials pointsCredentials = new PointsCredentials(0);
                // Walks the same list a second time; a type with no branch here, such as
                // CustomerId or a custom parameter, adds nothing, and a type listed twice is
                // simply read and written again with the same value.
                for (LorlaRaParameter parameter2 : this.requiredCredentials) {
                    // Matching here uses areEqual against each type's INSTANCE singleton, so only
                    // those singleton values are collected.
                    if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Birthday.INSTANCE)) {
                        String credential = ((DatePickerView) viewHolder.birthdayPicker.getValue()).getDateString();
                        // Each branch passes the current object, the new value in one argument
                        // position and a branch-specific mask to copy, then keeps the returned
                        // object for the next parameter; the birthday value comes from
                        // getDateString, not from the displayed text checked above.
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, credential, null, null, null, null, null, null, null, null, null, null, null, null, 65531);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Cpf.INSTANCE)) {
                        // Text fields are converted with String.valueOf here too, so the values
                        // sent are exactly the strings that passed the length check.
                        String credential2 = String.valueOf(((TextInputEditText) viewHolder.cpfInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, credential2, null, null, null, null, null, null, null, null, null, null, null, 65527);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.CreditCard.INSTANCE)) {
                        String credential3 = String.valueOf(((TextInputEditText) viewHolder.creditCardInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, credential3, null, null, null, null, null, null, null, null, null, null, 65519);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Email.INSTANCE)) {
                        String credential4 = String.valueOf(((TextInputEditText) viewHolder.emailInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, credential4, null, null, null, null, null, null, null, null, 65471);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.FirstName.INSTANCE)) {
                        // FirstName has no emptiness check in the first pass, so whatever the
                        // input holds, including an empty string, is passed on.
                        String credential5 = String.valueOf(((TextInputEditText) viewHolder.firstNameInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, credential5, null, null, null, null, null, null, null, 65407);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.LastName.INSTANCE)) {
                        String credential6 = String.valueOf(((TextInputEditText) viewHolder.lastNameInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, credential6, null, null, null, null, null, null, 65279);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Password.INSTANCE)) {
                        String credential7 = String.valueOf(((TextInputEditText) viewHolder.passwordInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, null, credential7, null, null, null, null, null, 65023);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.PhoneNumber.INSTANCE)) {
                        String credential8 = String.valueOf(((TextInputEditText) viewHolder.phoneNumberInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, null, null, credential8, null, null, null, null, 64511);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Pin.INSTANCE)) {
                        String credential9 = String.valueOf(((TextInputEditText) viewHolder.pinInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, null, null, null, credential9, null, null, null, 63487);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.PostalCode.INSTANCE)) {
                        String credential10 = String.valueOf(((TextInputEditText) viewHolder.postalCodeInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, null, null, null, null, credential10, null, null, 61439);
                    } else if (Intrinsics.areEqual(parameter2.type, LorlaRaParameterType.Username.INSTANCE)) {
                        String credential11 = String.valueOf(((TextInputEditText) viewHolder.usernameInput.getValue()).getText());
                        pointsCredentials = PointsCredentials.copy(pointsCredentials, null, null, null, null, null, null, null, null, null, null, null, null, null, null, credential11, 49151);
                    }
                }
                // The finished credentials go to the model's callback once per successful tap.
                cardDetailLoginModel.loginButtonClicked.invoke(pointsCredentials);
                // Without this return the while(true) loop would see hasNext false again and
                // submit repeatedly.
                return;
            }
        }
    }
}
