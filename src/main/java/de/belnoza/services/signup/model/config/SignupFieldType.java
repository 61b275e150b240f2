/*
 * Lists the kinds of signup form field and ties each one to its JSON type string and to the
 * SignupFieldConfig subclass that holds its settings. The @SerializedName values control how Gson
 * reads and writes the constants, and typeString repeats those names for lookup through
 * fromTypeString. toString returns its own set of strings from a separate switch.
 */
package de.belnoza.services.signup.model.config;

import de.belnoza.services.signup.model.config.fields.AddressFieldConfig;
import de.belnoza.services.signup.model.config.fields.DatePickerFieldConfig;
import de.belnoza.services.signup.model.config.fields.DescriptionFieldConfig;
import de.belnoza.services.signup.model.config.fields.DropDownFieldConfig;
import de.belnoza.services.signup.model.config.fields.RadioFieldConfig;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.services.signup.model.config.fields.SwitchFieldConfig;
import de.belnoza.services.signup.model.config.fields.TextFieldConfig;

import com.google.gson.annotations.SerializedName;

public enum  SignupFieldType {

    @SerializedName(value = "radio_field")
    RADIO_FIELD("radio_field", RadioFieldConfig.class),

    @SerializedName(value = "description_field")
    DESCRIPTION_FIELD("description_field", DescriptionFieldConfig.class),

    @SerializedName(value = "text_field")
    TEXT_FIELD("text_field", TextFieldConfig.class),

    @SerializedName(value = "switch_field")
    SWITCH_FIELD("switch_field", SwitchFieldConfig.class),

    @SerializedName(value = "dropdown_field")
    DROP_DOWN_FIELD("dropdown_field", DropDownFieldConfig.class),

    @SerializedName(value = "date_picker_field")
    DATE_PICKER_FIELD("date_picker_field", DatePickerFieldConfig.class),

    @SerializedName(value = "address_field")
    ADDRESS_FIELD("address_field", AddressFieldConfig.class);



    private final String typeString;
    /**
     * The config subclass for a field of this type; for example, TEXT_FIELD maps to
     * TextFieldConfig.
     */
    private final Class<? extends SignupFieldConfig> fieldConfigClass;

    SignupFieldType(String typeString, Class<? extends SignupFieldConfig> fieldConfigClass) {
        this.typeString = typeString;
        this.fieldConfigClass = fieldConfigClass;
    }

    public Class<? extends SignupFieldConfig> getFieldConfigClass() {
        return fieldConfigClass;
    }

    public String getTypeString() {
        return typeString;
    }

    @Override
    public String toString() {
        // Every constant has a case here, so the final return null is only there to satisfy the
        // compiler.
        switch (this) {
            case RADIO_FIELD:
                return "radio_field";
            case DESCRIPTION_FIELD:
                return "description_field";
            case TEXT_FIELD:
                return "text_field";
            case SWITCH_FIELD:
                return "switch_field";
            case DROP_DOWN_FIELD:
                return "drop_down_field";
            case DATE_PICKER_FIELD:
                return "date_picker_field";
            case ADDRESS_FIELD:
                return "address_field";

        }
        return null;
    }

    /**
     * A linear scan over values() that compares against typeString, so "date_picker_field" returns
     * DATE_PICKER_FIELD. A null or unknown string returns null rather than throwing, and callers
     * must check for that. It does not match on toString.
     */
    public static SignupFieldType fromTypeString(String typeString) {
        for (SignupFieldType fieldType : SignupFieldType.values()) {
            if (fieldType.getTypeString().equals(typeString)) {
                return fieldType;
            }
        }
        return null;
    }
}
