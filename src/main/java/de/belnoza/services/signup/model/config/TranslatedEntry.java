/*
 * A key paired with a translated label, used as one option by the drop-down and radio configs. It
 * has no setters and no constructor arguments, so JSON mapping fills its fields under the keys key
 * and value.
 */
package de.belnoza.services.signup.model.config;

import de.belnoza.common.Translation;

public class TranslatedEntry {
    private String key;

    private Translation value;

    public String getKey() {
        return key;
    }

    public Translation getValue() {
        return value;
    }

    /**
     * Equal when both are the same class and their keys and values match, with null matching only
     * null. hashCode is 31*h(key) + h(value), with null counting as 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TranslatedEntry entry = (TranslatedEntry) o;

        if (key != null ? !key.equals(entry.key) : entry.key != null) return false;
        return value != null ? value.equals(entry.value) : entry.value == null;

    }

    @Override
    public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
