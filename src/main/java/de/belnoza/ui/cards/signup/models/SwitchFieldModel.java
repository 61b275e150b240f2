/*
 * Shows a yes/no signup field either as a checkbox or as a switch, both present in the same
 * layout. The configured input type picks the widget once in the constructor by hiding the other,
 * and getState and setState switch on that same type, so they read and write the visible control.
 * Changing the control clears the error on the TextInputLayout.
 */
package de.belnoza.ui.cards.signup.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.common.services.UserData;
import de.belnoza.markdown_to_spanned.Markdown;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.services.signup.model.config.fields.SwitchFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.Collections;
import java.util.List;

public class SwitchFieldModel implements SignupInputField<UserData.Boolean> {

    private final SwitchFieldHolder holder;
    private final SwitchFieldConfig config;
    private final View view;

    public SwitchFieldModel(SwitchFieldConfig config, SignUpFieldInflater fieldInflater) {
        this.config = config;

        view = fieldInflater.inflate(R.layout.signup_field_item_switch);

        holder = new SwitchFieldHolder(view);
        // One listener instance serves whichever control is shown; only that control gets it
        // attached.
        final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> setError(Collections.emptyList());

        // The field's text is markdown, rendered into the text view by Markdown.setMarkdown.
        Markdown.setMarkdown(config.getText().getLocalisedTranslation(), holder.textView);
        switch (config.getInputType()) {
            case CHECKBOX:
                holder.switchCompat.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                break;
            // Any input type other than CHECKBOX falls back to the switch.
            default:
                holder.checkBox.setVisibility(View.GONE);
                holder.switchCompat.setVisibility(View.VISIBLE);
                holder.switchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        // Runs after the listener is attached, so if the default changes the checked state, the
        // error-clearing listener fires as well.
        setState(new UserData.Boolean(config.getDefaultValue()));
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
    public UserData.Boolean getState() {
        switch (config.getInputType()) {
            case CHECKBOX:
                return new UserData.Boolean(holder.checkBox.isChecked());
            default:
                return new UserData.Boolean(holder.switchCompat.isChecked());
        }
    }

    @Override
    public void setState(UserData.Boolean value) {
        // A null value means false: the control is unchecked rather than left as it was.
        if(value == null) {
            value = new UserData.Boolean(false);
        }
        switch (config.getInputType()) {
            case CHECKBOX:
                holder.checkBox.setChecked(value.getValue());
                break;
            default:
                holder.switchCompat.setChecked(value.getValue());
                break;
        }
    }

    @Override
    public void setError(List<SignupError> errors) {
        if (!errors.isEmpty()) {
            // Only the first error's message is shown.
            TextInputLayoutErrorHelper.setError(holder.textInputLayout, errors.get(0).getMessage().getLocalisedTranslation());
        } else {
            TextInputLayoutErrorHelper.clearError(holder.textInputLayout);
        }
    }

    @Override
    public boolean hasError() {
        // The field counts as erroneous while the layout holds non-empty error text.
        return !TextUtils.isEmpty(holder.textInputLayout.getError());
    }

    @Override
    public Class<UserData.Boolean> getType() {
        return UserData.Boolean.class;
    }

    /**
     * The checkbox and the switch are both bound; the constructor leaves exactly one of them
     * visible.
     */
    static class SwitchFieldHolder {
        @BindView
        AppCompatTextView textView;
        @BindView
        AppCompatCheckBox checkBox;
        @BindView
        SwitchCompat switchCompat;
        @BindView
        TextInputLayout textInputLayout;

        SwitchFieldHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
