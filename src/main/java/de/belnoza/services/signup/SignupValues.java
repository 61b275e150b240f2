/*
 * Collects signup answers by key; put stores value.getData(), so a repeated key replaces the
 * earlier entry.
 */
package de.belnoza.services.signup;

import de.belnoza.common.services.UserData;

import java.util.HashMap;
import java.util.Map;

import unnamed.alc;

public class SignupValues {

    @alc(a = "data")
    private Map<String, Object> data = new HashMap<>();

    public void put(String key, UserData value) {
        data.put(key, value.getData());
    }

}
