/*
 * Converts SignupFieldConfig to and from JSON by choosing the concrete config class from the
 * field's type. deserialize asks inferType for that class and hands the JSON and the class to
 * context.a. serialize does the reverse, using the class from the config's own type rather than
 * typeOfSrc.
 */
package de.belnoza.services.signup;

import com.crashlytics.android.Crashlytics;

import de.belnoza.services.signup.model.config.SignupFieldType;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;

import java.lang.reflect.Type;

import unnamed.akm;
import unnamed.akn;
import unnamed.ako;
import unnamed.aks;
import unnamed.aku;
import unnamed.akv;

public class SignupFieldDeserialiser implements akn<SignupFieldConfig>, akv<SignupFieldConfig> {
    @Override public SignupFieldConfig deserialize(ako json, Type typeOfT, akm context) throws aks {
        Class<? extends SignupFieldConfig> fieldType = inferType(json);

        // An unrecognised "property_type" value yields null here rather than an exception. A
        // caught IncompatibleClassChangeError is logged to Crashlytics and also becomes null.
        if (fieldType == null) {
            return null;
        }
        try {
            return context.a(json, fieldType);
        } catch (IncompatibleClassChangeError e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    private Class<? extends SignupFieldConfig> inferType(ako json) {
        SignupFieldType signupField = SignupFieldType.fromTypeString(json.k().a("property_type").b());
        return signupField == null ? null : signupField.getFieldConfigClass();
    }

    @Override public ako serialize(SignupFieldConfig src, Type typeOfSrc, aku context) {
        return context.a(src, src.getType().getFieldConfigClass());
    }
}
