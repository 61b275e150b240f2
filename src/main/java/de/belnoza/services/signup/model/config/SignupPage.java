/*
 * One page of a signup flow: a translated title plus the field configs that belong to the page.
 * With no @SerializedName present, Gson uses the field names title and properties as the JSON
 * keys.
 */
package de.belnoza.services.signup.model.config;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;

import java.util.List;

public class SignupPage {

    private final Translation title;

    private final List<SignupFieldConfig> properties;

    public SignupPage(Translation title, List<SignupFieldConfig> properties) {
        this.title = title;
        this.properties = properties;
    }

    public Translation getTitle() {
        return title;
    }

    public List<SignupFieldConfig> getProperties() {
        return properties;
    }
}
