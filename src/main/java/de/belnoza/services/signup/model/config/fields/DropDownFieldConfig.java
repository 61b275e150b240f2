/*
 * Settings for a drop-down field: the selectable TranslatedEntry options, a translated title and a
 * default value, added to the common SignupFieldConfig values.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;
import de.belnoza.services.signup.model.config.TranslatedEntry;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DropDownFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "values")
    private final List<TranslatedEntry> values;

    @SerializedName(value = "title")
    private final Translation title;

    /**
     * Held as a plain String and returned as is, whereas RadioFieldConfig wraps its default in
     * UserData.String. It is null when the JSON omits default_value.
     */
    @SerializedName(value = "default_value")
    private final String defaultValue;

    public DropDownFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, List<TranslatedEntry> values, Translation title, String defaultValue) {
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

    public String getDefaultValue() {
        return defaultValue;
    }

}
