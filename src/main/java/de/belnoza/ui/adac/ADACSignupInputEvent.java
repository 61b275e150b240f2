/*
 * An immutable input event made of a type plus an optional string value.
 */
package de.belnoza.ui.adac;

public class ADACSignupInputEvent {

    /**
     * Covers the form fields, page navigation and the end of signup.
     */
    public enum Type {
        SALUTATION,
        FIRST_NAME,
        LAST_NAME,
        BIRTHDAY_DAY,
        BIRTHDAY_MONTH,
        BIRTHDAY_YEAR,
        STREET,
        STREET_NUMBER,
        POSTAL_CODE,
        CITY,
        PRODUCT,
        NEXT_PAGE,
        PREV_PAGE,
        SIGNUP_FINISHED
    }
    private Type type;
    private String value;

    public ADACSignupInputEvent(final Type type, final String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Leaves value null, as used for navigation events such as PREV_PAGE.
     */
    public ADACSignupInputEvent(final Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // A missing value prints as value='null'.
        return "ADACSignupInputEvent{" +
                "type=" + type +
                ", value='" + value + '\'' +
                '}';
    }
}
