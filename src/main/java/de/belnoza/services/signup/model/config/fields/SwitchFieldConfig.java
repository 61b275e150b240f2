/*
 * Settings for an on/off field: a translated text, an input type of checkbox or toggle, and a
 * boolean default, added to the common SignupFieldConfig values.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class SwitchFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "text")
    private final Translation text;

    @SerializedName(value = "input_type")
    private final SwitchFieldInputType inputType;

    /**
     * A primitive boolean, so it is never null and reads as false unless set to true.
     */
    @SerializedName(value = "default_value")
    private final boolean defaultValue;

    public SwitchFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, Translation text, SwitchFieldInputType inputType, boolean defaultValue) {
        super(optional, prefillKey, validator, type, id);
        this.text = text;
        this.inputType = inputType;
        this.defaultValue = defaultValue;
    }

    public Translation getText() {
        return text;
    }

    public SwitchFieldInputType getInputType() {
        return inputType;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    public static enum SwitchFieldInputType {

        @SerializedName(value = "checkbox")
        CHECKBOX,

        @SerializedName(value = "toggle")
        TOGGLE

    }
}
