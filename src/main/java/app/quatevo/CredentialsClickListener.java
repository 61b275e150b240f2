/*
 * Handles the submit click of a coupon login form. It walks the required parameters in order, and
 * for each text or date type checks that the matching holder input is non-empty. The first empty
 * one gets an error, focus and a warning, loading is switched off and the click ends. When every
 * checked field has text, it hides the keyboard, switches loading on, copies each parameter's
 * input into a CouponLoginValues and hands the result to the model's loginButtonClicked callback.
 */
package app.quatevo;

import android.view.View;
import android.widget.EditText;

import app.model.AlreLinLoginParameter;
import app.model.CouponLoginValues;
import app.model.ParameterType;

import base.UnitValue;

import collections.Collections2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.belnoza.library.common_ui.common.view.datepicker.DatePickerView;

import forms.TextInputUtils;
import forms.TextInputValidator;

import app.logging.Logger2;

import views.FlowUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CredentialsClickListener implements View.OnClickListener {
    /**
     * Parameters in the order they are checked and then collected; the same list drives both
     * passes, so a type absent from it is neither validated nor sent.
     */
    public final List<AlreLinLoginParameter> requiredCredentials;

    /**
     * Supplies each input and its layout through getValue(), plus the error text and the loading
     * toggle used by both passes.
     */
    public final CouponsLoginModel.CouponsLoginHolder credentialsHolder;

    /**
     * Provides loginButtonClicked, which receives the collected values only after the checks pass.
     */
    public final CouponsLoginModel owner;

    /**
     * Takes the holder, then the raw parameter list, then the model; the list reference is stored
     * as passed.
     */
    public CredentialsClickListener(CouponsLoginModel.CouponsLoginHolder couponsLoginHolder, List list, CouponsLoginModel couponsLoginModel) {
        this.credentialsHolder = couponsLoginHolder;
        this.requiredCredentials = list;
        this.owner = couponsLoginModel;
    }

    @Override
    public final void onClick(View view) {

        CouponsLoginModel.CouponsLoginHolder couponsLoginHolder = this.credentialsHolder;

        List<AlreLinLoginParameter> list = this.requiredCredentials;

        CouponsLoginModel couponsLoginModel = this.owner;
        // The raw list is used as an Iterable for the checking pass; the for-each further down
        // walks the same list again in the same order.
        Iterable iterable = (Iterable) list;
        // Capacity comes from the parameter count via Collections2.sizeOrDefault; one UnitValue is
        // appended for each parameter that passes.
        ArrayList arrayList = new ArrayList(Collections2.sizeOrDefault(iterable));
        Iterator it = iterable.iterator();
        // Every required field must be filled in before the login values are collected
        while (it.hasNext()) {
            // Checks use instanceof against each parameter's type, so a subclass of a type takes
            // that type's branch.
            ParameterType type = ((AlreLinLoginParameter) it.next()).type;
            if (type instanceof ParameterType.Text5) {
                // String.valueOf turns a null text into the four-character string "null", so only
                // text that exists and is empty counts as missing; text made only of spaces also
                // passes.
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text5Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value = (TextInputLayout) couponsLoginHolder.text5Layout.getValue();
                    String couponsText = couponsLoginHolder.getCouponsText();
                    // The error shown is the holder's coupons text, the same message for every
                    // field.
                    value.setError(couponsText);
                    EditText editText = value.getEditText();
                    // showErrorAndFocus runs only when the layout has an edit text attached.
                    if (editText != null) {
                        TextInputUtils.showErrorAndFocus(value, editText);
                    }
                    ((TextInputLayout) couponsLoginHolder.text5Layout.getValue()).requestFocus();
                    // Every failing branch logs this same message, so the warning does not name
                    // which field was empty.
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    // Loading is switched off on failure; the success path below switches it on
                    // and this listener never switches it off there.
                    couponsLoginHolder.setLoading(false);
                    // Returning here skips all later parameters, so only the first empty field in
                    // list order is marked. Example: for [Text1, Date] with Text1 filled and the
                    // date empty, Text1 passes, the date layout gets the error, and
                    // loginButtonClicked is never called.
                    return;
                } else {
                    // A filled field is passed to TextInputValidator.validate on its layout before
                    // the loop moves to the next parameter.
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text5Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text7) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text7Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value3 = (TextInputLayout) couponsLoginHolder.text7Layout.getValue();
                    String couponsText2 = couponsLoginHolder.getCouponsText();
                    value3.setError(couponsText2);
                    EditText editText2 = value3.getEditText();
                    if (editText2 != null) {
                        TextInputUtils.showErrorAndFocus(value3, editText2);
                    }
                    ((TextInputLayout) couponsLoginHolder.text7Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text7Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text4) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text4Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value5 = (TextInputLayout) couponsLoginHolder.text4Layout.getValue();
                    String couponsText3 = couponsLoginHolder.getCouponsText();
                    value5.setError(couponsText3);
                    EditText editText3 = value5.getEditText();
                    if (editText3 != null) {
                        TextInputUtils.showErrorAndFocus(value5, editText3);
                    }
                    ((TextInputLayout) couponsLoginHolder.text4Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text4Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text8) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text8Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value7 = (TextInputLayout) couponsLoginHolder.text8Layout.getValue();
                    String couponsText4 = couponsLoginHolder.getCouponsText();
                    value7.setError(couponsText4);
                    EditText editText4 = value7.getEditText();
                    if (editText4 != null) {
                        TextInputUtils.showErrorAndFocus(value7, editText4);
                    }
                    ((TextInputLayout) couponsLoginHolder.text8Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text8Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Date) {
                if (String.valueOf(((DatePickerView) couponsLoginHolder.dateInput.getValue()).getText()).length() == 0) {
                    TextInputLayout value9 = (TextInputLayout) couponsLoginHolder.dateLayout.getValue();
                    String couponsText5 = couponsLoginHolder.getCouponsText();
                    value9.setError(couponsText5);
                    EditText editText5 = value9.getEditText();
                    if (editText5 != null) {
                        TextInputUtils.showErrorAndFocus(value9, editText5);
                    }
                    ((TextInputLayout) couponsLoginHolder.dateLayout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.dateLayout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text3) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text3Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value11 = (TextInputLayout) couponsLoginHolder.text3Layout.getValue();
                    String couponsText6 = couponsLoginHolder.getCouponsText();
                    value11.setError(couponsText6);
                    EditText editText6 = value11.getEditText();
                    if (editText6 != null) {
                        TextInputUtils.showErrorAndFocus(value11, editText6);
                    }
                    ((TextInputLayout) couponsLoginHolder.text3Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text3Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text6) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text6Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value13 = (TextInputLayout) couponsLoginHolder.text6Layout.getValue();
                    String couponsText7 = couponsLoginHolder.getCouponsText();
                    value13.setError(couponsText7);
                    EditText editText7 = value13.getEditText();
                    if (editText7 != null) {
                        TextInputUtils.showErrorAndFocus(value13, editText7);
                    }
                    ((TextInputLayout) couponsLoginHolder.text6Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text6Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (type instanceof ParameterType.Text1) {
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text1Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value15 = (TextInputLayout) couponsLoginHolder.text1Layout.getValue();
                    String couponsText8 = couponsLoginHolder.getCouponsText();
                    value15.setError(couponsText8);
                    EditText editText8 = value15.getEditText();
                    if (editText8 != null) {
                        TextInputUtils.showErrorAndFocus(value15, editText8);
                    }
                    ((TextInputLayout) couponsLoginHolder.text1Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text1Layout.getValue(), "textInputLayout", null, false);
                }
            } else if (!(type instanceof ParameterType.Text9)) {
                // Text2 is the only type checked inside this branch, with the same steps as the
                // other text fields.
                if (type instanceof ParameterType.Text2) {
                    if (String.valueOf(((TextInputEditText) couponsLoginHolder.text2Input.getValue()).getText()).length() == 0) {
                        TextInputLayout value17 = (TextInputLayout) couponsLoginHolder.text2Layout.getValue();
                        String couponsText9 = couponsLoginHolder.getCouponsText();
                        value17.setError(couponsText9);
                        EditText editText9 = value17.getEditText();
                        if (editText9 != null) {
                            TextInputUtils.showErrorAndFocus(value17, editText9);
                        }
                        ((TextInputLayout) couponsLoginHolder.text2Layout.getValue()).requestFocus();
                        Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                        couponsLoginHolder.setLoading(false);
                        return;
                    } else {
                        TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text2Layout.getValue(), "textInputLayout", null, false);
                    }
                } else if (!(type instanceof ParameterType.Text10) && !Objects.equals(type, ParameterType.Option2.INSTANCE) && !Objects.equals(type, ParameterType.Option1.INSTANCE)) {
                    Objects.equals(type, ParameterType.Option3.INSTANCE);
                }
            } else {
                // The Text9 check, with the same steps as the Text5 branch on the text9 input and
                // layout.
                if (String.valueOf(((TextInputEditText) couponsLoginHolder.text9Input.getValue()).getText()).length() == 0) {
                    TextInputLayout value19 = (TextInputLayout) couponsLoginHolder.text9Layout.getValue();
                    String couponsText10 = couponsLoginHolder.getCouponsText();
                    value19.setError(couponsText10);
                    EditText editText10 = value19.getEditText();
                    if (editText10 != null) {
                        TextInputUtils.showErrorAndFocus(value19, editText10);
                    }
                    ((TextInputLayout) couponsLoginHolder.text9Layout.getValue()).requestFocus();
                    Logger2.warn("CardDetailCouponsLoginEpoxyModel: Input is not valid.");
                    couponsLoginHolder.setLoading(false);
                    return;
                } else {
                    TextInputValidator.validate((TextInputLayout) couponsLoginHolder.text9Layout.getValue(), "textInputLayout", null, false);
                }
            }
            // Reached for every parameter that did not fail, including types that were never
            // checked.
            arrayList.add(UnitValue.INSTANCE);
        }
        // Every parameter has passed, so the keyboard is hidden and loading switched on before the
        // values are built and sent.
        FlowUtils.hideKeyboard(view);
        couponsLoginHolder.setLoading(true);
        // Each matching parameter replaces this variable with a copy$default of its current value,
        // passing that parameter's input in its own argument slot. With an empty list the callback
        // receives CouponLoginValues(0) as constructed.
        CouponLoginValues couponLoginValues = new CouponLoginValues(0);
        // Unlike the checking pass, this loop compares each type with its INSTANCE by equals, and
        // a type matching none of the listed ones, such as Text10, Option2 or Option3, adds
        // nothing.
        for (AlreLinLoginParameter alreLinLoginParameter : list) {
            if (Objects.equals(alreLinLoginParameter.type, ParameterType.Date.INSTANCE)) {
                // The date comes from getDateString, not from the displayed text that was checked
                // above.
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, ((DatePickerView) couponsLoginHolder.dateInput.getValue()).getDateString(), null, null, null, null, null, null, null, null, null, null, null, null, 16382);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text1.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text1Input.getValue()).getText()), null, null, null, null, null, null, null, null, null, null, null, 16381);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text2.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text2Input.getValue()).getText()), null, null, null, null, null, null, null, null, null, null, 16379);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text3.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text3Input.getValue()).getText()), null, null, null, null, null, null, null, null, null, 16375);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Option1.INSTANCE)) {
                // Option1 is read from option1Input even though the checking pass never tested it,
                // so it may be empty.
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.option1Input.getValue()).getText()), null, null, null, null, null, null, null, null, 16367);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text4.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text4Input.getValue()).getText()), null, null, null, null, null, null, 16319);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text5.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text5Input.getValue()).getText()), null, null, null, null, null, 16255);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text6.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text6Input.getValue()).getText()), null, null, null, null, 16127);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text7.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text7Input.getValue()).getText()), null, null, null, 15871);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text8.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text8Input.getValue()).getText()), null, null, 15359);
            } else if (Objects.equals(alreLinLoginParameter.type, ParameterType.Text9.INSTANCE)) {
                couponLoginValues = CouponLoginValues.copy$default(couponLoginValues, null, null, null, null, null, null, null, null, null, null, null, null, String.valueOf(((TextInputEditText) couponsLoginHolder.text9Input.getValue()).getText()), 12287);
            }
        }
        // Runs once per successful click with the built values; loading stays on after it returns.
        couponsLoginModel.loginButtonClicked.invoke(couponLoginValues);

    }
}
