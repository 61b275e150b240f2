/*
 * Settings for a description field, which adds only a translated text, under the JSON key text, to
 * the common SignupFieldConfig values.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class DescriptionFieldConfig extends SignupFieldConfig {

    /**
     * Like SwitchFieldConfig, this holds a text rather than a title.
     */
    @SerializedName(value = "text")
    private final Translation text;

    public DescriptionFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, Translation text) {
        super(optional, prefillKey, validator, type, id);
        this.text = text;
    }

    public Translation getText() {
        return text;
    }
}
