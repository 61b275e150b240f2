/*
 * Base settings shared by every signup field config: whether the field is optional, a prefill key,
 * a validator name, its SignupFieldType and an id, each bound to a JSON key. Subclasses pass these
 * five values up through this constructor and add their own fields.
 */
package de.belnoza.services.signup.model.config.fields;

import de.belnoza.services.signup.model.config.SignupFieldType;

import com.google.gson.annotations.SerializedName;

public class SignupFieldConfig {

    @SerializedName(value = "optional")
    private final boolean optional;

    @SerializedName(value = "prefill_key")
    private final String prefillKey;

    @SerializedName(value = "validator")
    private final String validator;

    /**
     * Stored under property_type; SignupFieldType.getFieldConfigClass gives the subclass that
     * matches it.
     */
    @SerializedName(value = "property_type")
    private final SignupFieldType type;

    @SerializedName(value = "id")
    private final String id;

    public SignupFieldConfig(boolean optional, String prefillKey, String validator, SignupFieldType type, String id) {
        this.optional = optional;
        this.prefillKey = prefillKey;
        this.validator = validator;
        this.type = type;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public SignupFieldType getType() {
        return type;
    }

    public String getValidator() {
        return validator;
    }

    public String getPrefillKey() {
        return prefillKey;
    }

    public boolean isOptional() {
        return optional;
    }
}
