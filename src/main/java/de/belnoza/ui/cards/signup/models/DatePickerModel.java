/*
 * Shows a date as a sign-up field: a DatePickerView with a TextInputLayout whose hint comes from
 * the config title. getState and setState convert between the picker's Date and a UserData.Date
 * holding a yyyy-MM-dd string. setError and hasError work only on the layout's error text.
 */
package de.belnoza.ui.cards.signup.models;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.fields.DatePickerFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.ui.parts.DatePickerView;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerModel implements SignupInputField<UserData.Date> {
    public DatePickerModel(DatePickerFieldConfig config, SignUpFieldInflater inflater) {
        this.config = config;
        this.view = inflater.inflate(R.layout.signup_field_item_birthday_picker);
        this.holder = new DatePickerHolder(this.view);

        // set hint to title (and optional if necessary)
        String hintText = config.getTitle().getLocalisedTranslation();
        // Optional fields get the title wrapped by the signup_field_optional format string;
        // required ones show the bare title.
        if(config.isOptional()) {
            hintText = holder.textInputLayout.getContext().getString(R.string.signup_field_optional, hintText);
        }
        holder.textInputLayout.setHint(hintText);
    }

    @Override
    public SignupFieldConfig getConfig() {
        return config;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public UserData.Date getState() {
        // No picked date yields null rather than a UserData.Date.
        Date date = holder.datePickerView.getDate();
        if(date == null) {
            return null;
        }
        // Locale.US keeps the digits in a fixed form whatever the device locale, e.g. 5 March 1990
        // becomes "1990-03-05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return new UserData.Date(dateFormat.format(date));
    }

    @Override
    public void setState(UserData.Date date) {
        if(date == null) {
            holder.datePickerView.setDate(null);
        } else {
            try {
                // Parses with the same yyyy-MM-dd pattern that getState writes, so a value from
                // getState round-trips; a string that cannot be parsed throws ParseException and
                // the picker is cleared instead.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date dateParsed = dateFormat.parse(date.getData());
                holder.datePickerView.setDate(dateParsed);
            } catch (ParseException e) {
                holder.datePickerView.setDate(null);
            }
        }
    }

    @Override
    public void setError(List<SignupError> fieldErrors) {
        // Only the first error in the list is shown; an empty list clears any earlier error.
        if(!fieldErrors.isEmpty()) {
            TextInputLayoutErrorHelper.setError(holder.textInputLayout, fieldErrors.get(0).getMessage().getLocalisedTranslation());
        } else {
            TextInputLayoutErrorHelper.clearError(holder.textInputLayout);
        }
    }

    @Override
    public boolean hasError() {
        // Null and empty error text both count as no error.
        return !TextUtils.isEmpty(holder.textInputLayout.getError());
    }

    @Override
    public Class<UserData.Date> getType() {
        return UserData.Date.class;
    }

    private final DatePickerFieldConfig config;
    private final View view;
    private final DatePickerHolder holder;

    static class DatePickerHolder {
        @BindView
        TextInputLayout textInputLayout;
        @BindView
        DatePickerView datePickerView;

        DatePickerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
