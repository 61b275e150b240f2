/*
 * Maps translation keys to translated text for one pass; an unknown key gives null, and a repeated
 * put keeps the last value.
 */
package de.belnoza.services.passbook.parser;

import java.util.HashMap;

class PassTranslations {

    private final HashMap<String, String> translationMap = new HashMap<>();

    String getTranslation(String key) {
        return translationMap.get(key);
    }

    public boolean isEmpty() {
        return translationMap.isEmpty();
    }

    public void put(String key, String value) {
        this.translationMap.put(key, value);
    }

}
