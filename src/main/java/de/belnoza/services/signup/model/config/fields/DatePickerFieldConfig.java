/*
 * Settings for a date picker field: the common SignupFieldConfig values plus one translated title,
 * read from the JSON key title.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class DatePickerFieldConfig extends SignupFieldConfig {

    @SerializedName(value = "title")
    private final Translation title;

    /**
     * Passes the first five arguments unchanged to SignupFieldConfig and keeps only the title
     * itself.
     */
    public DatePickerFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id, Translation title) {
        super(optional, prefillKey, validator, type, id);
        this.title = title;
    }

    public Translation getTitle() {
        return title;
    }
}
