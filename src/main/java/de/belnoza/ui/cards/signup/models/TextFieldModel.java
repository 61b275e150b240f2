/*
 * Backs a free-text signup field with an EditText inside a TextInputLayout. The constructor
 * derives the keyboard input type from the configured kind and secret flag, and puts the title,
 * marked optional where the config says so, into the layout's hint. State is the trimmed text, and
 * errors are displayed on and read back from the layout. Unlike the other field models, it sets no
 * default value and no listener, so an error stays until setError is called again.
 */
package de.belnoza.ui.cards.signup.models;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.services.signup.model.config.fields.TextFieldConfig;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.signup.SignUpFieldInflater;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.List;

public class TextFieldModel implements SignupInputField<UserData.String> {

    private final TextFieldConfig config;
    private final View view;
    private final SignupTextFieldHolder holder;

    public TextFieldModel(TextFieldConfig config, SignUpFieldInflater fieldInflater) {
        this.config = config;

        view = fieldInflater.inflate(R.layout.signup_field_item_edittext);
        holder = new SignupTextFieldHolder(view);

        holder.editText.setInputType(getInputType(config));
        holder.textInputLayout.setHint(getFieldTitle(holder.textInputLayout.getContext(), config));
    }

    /**
     * Combines an input class with variation and flag bits. Example: a secret NUMERIC field gives
     * TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD, a numeric keyboard with masked digits.
     */
    private static int getInputType(TextFieldConfig config) {
        final int inputType;

        switch (config.getInputType()) {
            case TEXT:
                if (config.isSecret()) {
                    // Sentence capitalisation is kept even for secret text.
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                } else {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                }
                break;
            case NUMERIC:
                if (config.isSecret()) {
                    inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                } else {
                    inputType = InputType.TYPE_CLASS_NUMBER;
                }
                break;
            case EMAIL:
                if (config.isSecret()) {
                    // A secret email field becomes a plain password text field; the email
                    // variation is dropped because a class takes only one variation.
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                } else {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }
                break;
            // Phone numbers ignore the secret flag.
            case PHONE_NUMBER:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            // Any other kind gets a plain text keyboard without capitalisation.
            default:
                inputType = InputType.TYPE_CLASS_TEXT;
        }
        return inputType;
    }

    private static String getFieldTitle(Context context, TextFieldConfig config) {
        final String localisedTranslation = config.getTitle().getLocalisedTranslation();
        // Optional fields wrap the translation in the signup_field_optional format string;
        // required ones use it unchanged.
        return config.isOptional() ? context.getString(R.string.signup_field_optional, localisedTranslation) : localisedTranslation;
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
        // Leading and trailing whitespace is removed, so input of only spaces reads as an empty
        // string.
        final String content = holder.editText.getText().toString().trim();
        return new UserData.String(content);
    }

    @Override
    public void setState(UserData.String value) {
        if (value != null) {
            holder.editText.setText(value.getValue());
        } else {
            // A null value empties the field.
            holder.editText.setText(null);
        }
    }

    @Override
    public void setError(List<SignupError> errors) {
        if (!errors.isEmpty()) {
            // Only the first error's message is shown.
            final String errorMessage = errors.get(0).getMessage().getLocalisedTranslation();
            TextInputLayoutErrorHelper.setError(holder.textInputLayout, errorMessage);
        } else {
            TextInputLayoutErrorHelper.clearError(holder.textInputLayout);
        }
    }

    @Override
    public boolean hasError() {
        // The field reports an error while the layout shows non-empty error text.
        return !TextUtils.isEmpty(holder.textInputLayout.getError());
    }

    @Override
    public Class<UserData.String> getType() {
        return UserData.String.class;
    }

    class SignupTextFieldHolder {
        @BindView
        TextInputLayout textInputLayout;
        @BindView
        EditText editText;

        SignupTextFieldHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
