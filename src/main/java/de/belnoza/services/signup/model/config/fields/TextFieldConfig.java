/*
 * Settings for a text input field: a translated title, the kind of input expected, and whether the
 * entry is secret, added to the common SignupFieldConfig values.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class TextFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "title")
    private final Translation title;

    @SerializedName(value = "input_type")
    private final TextFieldInputType inputType;

    /**
     * Read from the JSON key is_secure, although the field and its getter say secret.
     */
    @SerializedName(value = "is_secure")
    private final boolean isSecret;


    public TextFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, Translation title, TextFieldInputType inputType, boolean isSecret) {
        super(optional, prefillKey, validator, type, id);
        this.title = title;
        this.inputType = inputType;
        this.isSecret = isSecret;
    }


    public Translation getTitle() {
        return title;
    }

    public TextFieldInputType getInputType() {
        return inputType;
    }

    public boolean isSecret() {
        return isSecret;
    }

    /**
     * Kinds of text input, mapped from the JSON strings text, numeric, email and phone_number.
     */
    public enum TextFieldInputType {

        @SerializedName(value = "text")
        TEXT,

        @SerializedName(value = "numeric")
        NUMERIC,

        @SerializedName(value = "email")
        EMAIL,

        @SerializedName(value = "phone_number")
        PHONE_NUMBER;

    }

}
