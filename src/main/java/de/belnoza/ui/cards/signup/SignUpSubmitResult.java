/*
 * Describes the outcome of a sign-up submission in one of three shapes, chosen through static
 * factory methods because all constructors are private. A failure carries a list of SignupError
 * and an error message. A success carries either a card identity or a success message. Getters for
 * fields that the chosen shape does not set return null.
 */
package de.belnoza.ui.cards.signup;

import de.belnoza.common.Translation;
import de.belnoza.services.signup.model.SignupError;
import de.belnoza.syncclient.path.ResourcePath;

import java.util.List;

public class SignUpSubmitResult {

    private Translation errorMessage;
    private List<SignupError> errors;
    private ResourcePath cardIdentity;
    /**
     * Each constructor sets this: true for both success shapes, false for the failure shape.
     */
    private boolean success;
    private Translation successMessage;

    private SignUpSubmitResult(List<SignupError> errors, Translation errorMessage) {
        this.errors = errors;
        this.errorMessage = errorMessage;
        this.success = false;
    }

    /**
     * Card success sets only cardIdentity, so getSuccessMessage, getErrors and getErrorMessage
     * return null.
     */
    private SignUpSubmitResult(ResourcePath cardIdentity) {
        this.cardIdentity = cardIdentity;
        this.success = true;
    }

    private SignUpSubmitResult(Translation successMessage) {
        this.successMessage = successMessage;
        this.success = true;
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show through
     * getErrors.
     */
    public static SignUpSubmitResult createFailed(List<SignupError> errors, Translation errorMessage) {
        return new SignUpSubmitResult(errors, errorMessage);
    }

    public static SignUpSubmitResult createSuccesfulWithCard(ResourcePath cardIdentity) {
        return new SignUpSubmitResult(cardIdentity);
    }

    public static SignUpSubmitResult createSuccesfulWithoutCard(Translation message) {
        return new SignUpSubmitResult(message);
    }

    public Translation getErrorMessage() {
        return errorMessage;
    }

    public List<SignupError> getErrors() {
        return errors;
    }

    public ResourcePath getCardIdentity() {
        return cardIdentity;
    }

    public Translation getSuccessMessage() {
        return successMessage;
    }

    public boolean isSuccess() {
        return success;
    }
}
