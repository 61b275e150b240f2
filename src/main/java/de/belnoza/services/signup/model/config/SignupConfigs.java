/*
 * Wraps a list of SignupConfig. The list starts as an empty ArrayList, so createEmpty returns a
 * holder whose list is empty rather than null.
 */
package de.belnoza.services.signup.model.config;

import java.util.ArrayList;
import java.util.List;

public class SignupConfigs {

    private List<SignupConfig> signups = new ArrayList<>();


    public List<SignupConfig> getSignups() {
        return signups;
    }

    public static SignupConfigs createEmpty() {
        return new SignupConfigs();
    }
}
