/*
 * Settings for a radio group: its TranslatedEntry options, a translated title and a default value,
 * on top of the common SignupFieldConfig values.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.config.SignupFieldType;
import de.belnoza.services.signup.model.config.TranslatedEntry;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RadioFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "values")
    private final List<TranslatedEntry> values;

    @SerializedName(value = "title")
    private final Translation title;

    @SerializedName(value = "default_value")
    private final String defaultValue;

    public RadioFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, List<TranslatedEntry> values, Translation title, String defaultValue) {
        super(optional, prefillKey, validator, type, id);
        this.values = values;
        this.title = title;
        this.defaultValue = defaultValue;
    }

    public List<TranslatedEntry> getValues() {
        return values;
    }

    public Translation getTitle() {
        return title;
    }

    /**
     * Builds a new UserData.String around the stored default on every call, so two calls return
     * distinct objects. A missing default_value still yields a wrapper, one that holds null.
     */
    public UserData.String getDefaultValue() {
        return new UserData.String(defaultValue);
    }

}
