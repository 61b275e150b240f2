/*
 * Renders a configured single-choice field as a RadioGroup whose buttons are created at runtime,
 * one per config value. Each button's view id is its index in config.getValues(), which lets
 * getState and setState convert between the checked id and the value key without a separate map.
 * Checking a button clears the error shown on the TextInputLayout.
 */
package de.belnoza.ui.cards.signup.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.TranslatedEntry;
import de.belnoza.services.signup.model.config.fields.RadioFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.Collections;
import java.util.List;

public class RadioFieldModel implements SignupInputField<UserData.String> {

    private final RadioFieldConfig config;
    private final View view;
    private final SignupRadioButtonHolder holder;

    public RadioFieldModel(RadioFieldConfig config, SignUpFieldInflater fieldInflater) {
        this.config = config;

        view = fieldInflater.inflate(R.layout.signup_field_item_radio_button);
        holder = new SignupRadioButtonHolder(view);
        holder.title.setText(config.getTitle().getLocalisedTranslation());
        // More than two options are stacked vertically; two or fewer keep the orientation from the
        // inflated layout.
        if (config.getValues().size() > 2) {
            holder.group.setOrientation(LinearLayout.VERTICAL);
        }
        for (int i = 0; i < config.getValues().size(); i++) {
            final TranslatedEntry translation = config.getValues().get(i);
            final RadioButton radioButton = new RadioButton(holder.group.getContext());
            // Weight 1 lets the buttons share spare width equally when the group is horizontal.
            final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            radioButton.setLayoutParams(layoutParams);
            // The id is the value's index; getState relies on this to look the key up with
            // get(id).
            radioButton.setId(i);
            radioButton.setText(translation.getValue().getLocalisedTranslation());
            radioButton.setTextAppearance(holder.group.getContext(), R.style.Belnoza_Form_Signup);
            holder.group.addView(radioButton);
        }
        holder.group.invalidate();
        holder.group.setOnCheckedChangeListener((group, checkedId) -> setError(Collections.emptyList()));
        // Runs after the listener is attached, so the initial check also passes through the
        // error-clearing listener.
        setState(config.getDefaultValue());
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
    public UserData.String getState() {
        final int id = holder.group.getCheckedRadioButtonId();
        // With no button checked the state is null, not a UserData.String wrapping null.
        if(id == View.NO_ID) {
            return null;
        }

        return new UserData.String(config.getValues().get(id).getKey());
    }

    @Override
    public void setState(UserData.String value) {
        // Clears any previous check first, so a null value, or one matching no key, leaves the
        // group empty.
        holder.group.check(View.NO_ID);

        for (int i = 0; i < config.getValues().size(); i++) {
            TranslatedEntry translation = config.getValues().get(i);
            // Example: keys [m, f] and value f check the button with id 1.
            if(value != null && translation.getKey().equals(value.getValue())) {
                holder.group.check(i);
            }
        }
    }

    @Override
    public void setError(List<SignupError> errors) {
        if (!errors.isEmpty()) {
            // Only the first error's message is displayed.
            TextInputLayoutErrorHelper.setError(holder.layout, errors.get(0).getMessage().getLocalisedTranslation());
        } else {
            TextInputLayoutErrorHelper.clearError(holder.layout);
        }
    }

    @Override
    public boolean hasError() {
        // Error state is read back from the layout's error text, so it reflects whatever setError
        // last displayed.
        return !TextUtils.isEmpty(holder.layout.getError());
    }

    @Override
    public Class<UserData.String> getType() {
        return UserData.String.class;
    }

    static class SignupRadioButtonHolder {
        @BindView
        RadioGroup group;
        @BindView
        TextInputLayout layout;
        @BindView
        TextView title;

        SignupRadioButtonHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
