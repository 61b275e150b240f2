/*
 * Immutable message describing one step of the ADAC signup flow. The static factories each set the
 * action Type and only the fields that type uses, and leave the rest null or 0. Readers check
 * getType first and then read the matching getters. equals and hashCode compare every field, so
 * two actions of the same type with the same data count as equal.
 */
package de.belnoza.ui.adac;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.belnoza.db.StoreCard;

public class ADACSignupAction {

    /**
     * Each value goes with one factory: VALIDATION_ERROR uses the field and message,
     * PRODUCT_CHOSEN the product, FILL_DATA the field and value, DISPLAY_PAGE the page,
     * FINISH_SIGNUP the card, and ABORT_SIGNUP nothing.
     */
    public enum Type {
        VALIDATION_ERROR, PRODUCT_CHOSEN, FILL_DATA, DISPLAY_PAGE, FINISH_SIGNUP, ABORT_SIGNUP
    }

    private final Type type;
    private ADACSignupInputEvent.Type validationErrorField;
    /**
     * Android string resource id; it stays 0 for every type except VALIDATION_ERROR.
     */
    private int message; //Localized error

    private ADACSignupInputEvent.Type fillDataField;
    private String value;
    private ADACSignupPage page;
    private StoreCard card;
    private ADACProduct product;

    /**
     * The constructors are private, so only the factories below create instances, and each passes
     * a fixed Type constant. As a result, type is never null.
     */
    private ADACSignupAction(Type type) {
        this.type = type;
    }

    private ADACSignupAction(Type type, StoreCard card) {
        this.type = type;
        this.card = card;
    }

    /**
     * Only the String argument separates this overload from the validation-error constructor,
     * which takes an int resource id.
     */
    private ADACSignupAction(Type type, ADACSignupInputEvent.Type fillDataField, String value) {
        this.type = type;
        this.fillDataField = fillDataField;
        this.value = value;
    }

    private ADACSignupAction(Type type, ADACSignupPage page) {
        this.type = type;
        this.page = page;
    }

    private ADACSignupAction(Type type, ADACProduct membership) {
        this.type = type;
        this.product = membership;
    }

    private ADACSignupAction(Type type, ADACSignupInputEvent.Type field, @StringRes int message) {
        this.validationErrorField = field;
        this.message = message;
        this.type = type;
    }

    /**
     * Carries only the type; every getter other than getType returns null or 0.
     */
    public static ADACSignupAction createAbortSingupAction() {
        return new ADACSignupAction(ADACSignupAction.Type.ABORT_SIGNUP);
    }

    public static ADACSignupAction createDisplayPageAction(ADACSignupPage page) {
        return new ADACSignupAction(ADACSignupAction.Type.DISPLAY_PAGE, page);
    }

    /**
     * The field says which input the value belongs to; the value is passed through unchanged and
     * may be null.
     */
    public static ADACSignupAction createFillDataAction(ADACSignupInputEvent.Type fillDataField, String value) {
        return new ADACSignupAction(ADACSignupAction.Type.FILL_DATA, fillDataField, value);
    }


    public static ADACSignupAction createFinishSignupAction(StoreCard card) {
        return new ADACSignupAction(ADACSignupAction.Type.FINISH_SIGNUP, card);
    }

    public static ADACSignupAction createProductChosenAction(ADACProduct membership) {
        return new ADACSignupAction(ADACSignupAction.Type.PRODUCT_CHOSEN, membership);
    }

    public static ADACSignupAction createValidationErrorAction(ADACSignupInputEvent.Type validationErrorField, @StringRes int message) {
        return new ADACSignupAction(ADACSignupAction.Type.VALIDATION_ERROR, validationErrorField, message);
    }

    /**
     * Set only by FINISH_SIGNUP, and even then it is whatever card the caller passed, possibly
     * null.
     */
    @Nullable
    public StoreCard getCard() {
        return card;
    }

    public ADACSignupInputEvent.Type getFillDataField() {
        return fillDataField;
    }

    public ADACSignupPage getPage() {
        return page;
    }

    public ADACProduct getProduct() {
        return product;
    }

    public Type getType() {
        return type;
    }

    public ADACSignupInputEvent.Type getValidationErrorField() {
        return validationErrorField;
    }

    /**
     * Returns 0 for any action that is not a validation error.
     */
    @StringRes
    public int getValidationErrorMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Folds all eight fields with the multiplier 31 and counts null as 0. Example: for an
        // abort action every later term is 0, so the result is type.hashCode() multiplied by 31
        // seven times. It covers the same fields as equals, so equal actions get equal hashes.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (validationErrorField != null ? validationErrorField.hashCode() : 0);
        result = 31 * result + message;
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (fillDataField != null ? fillDataField.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (page != null ? page.hashCode() : 0);
        result = 31 * result + (card != null ? card.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ADACSignupAction)) return false;

        ADACSignupAction that = (ADACSignupAction) o;

        if (message != that.message) return false;
        // Type, field types and product are enum values, so comparing by identity is enough for
        // them.
        if (type != that.type) return false;
        if (validationErrorField != that.validationErrorField) return false;
        if (product != that.product) return false;
        if (fillDataField != that.fillDataField) return false;
        // The value string is compared by content, and two null values count as equal.
        if (value != null ? !value.equals(that.value) : that.value != null)
            return false;
        // The page is compared by reference, not with equals.
        if (page != that.page) return false;
        // The card is compared with equals; two null cards count as equal.
        return !(card != null ? !card.equals(that.card) : that.card != null);

    }

    @Override
    public String toString() {
        // Switches on type, which the factories always set, and prints only the fields that type
        // uses.
        switch (type) {
            case VALIDATION_ERROR:
                return "ADACSignupAction{" +
                        "type=" + type +
                        ", validationErrorField=" + validationErrorField +
                        ", message=" + message +
                        '}';
            case PRODUCT_CHOSEN:
                return "ADACSignupAction{" +
                        "type=" + type +
                        ", product=" + product +
                        '}';
            case FILL_DATA:
                return "ADACSignupAction{" +
                        "type=" + type +
                        ", fillDataField=" + fillDataField +
                        ", value='" + value + '\'' +
                        '}';
            case DISPLAY_PAGE:
                return "ADACSignupAction{" +
                        "type=" + type +
                        ", page=" + page +
                        '}';
            case FINISH_SIGNUP:
                return "ADACSignupAction{" +
                        "type=" + type +
                        ", card=" + card +
                        '}';
            case ABORT_SIGNUP:
                return "ADACSignupAction{" +
                        "type=" + type +
                        '}';
            // Handles any Type value without its own case and prints every field except card.
            default:
                return "ADACSignupAction{" +
                        "fillDataField=" + fillDataField +
                        ", type=" + type +
                        ", validationErrorField=" + validationErrorField +
                        ", message=" + message +
                        ", product=" + product +
                        ", value='" + value + '\'' +
                        ", page=" + page +
                        '}';
        }
    }
}
