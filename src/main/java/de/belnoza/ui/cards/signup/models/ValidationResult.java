/*
 * Holds the outcome of a validation, a success flag plus field errors, mapped under the keys
 * success and field_errors; the factory builds a successful result with no errors.
 */
package de.belnoza.ui.cards.signup.models;

import de.belnoza.services.signup.model.SignupError;

import java.util.Collections;
import java.util.List;

import unnamed.JsonName;

public class ValidationResult {
    @JsonName("success")
    private final boolean success;

    @JsonName("field_errors")
    private final List<SignupError> errors;

    private ValidationResult(boolean success, List<SignupError> errors) {
        this.success = success;
        this.errors = errors;
    }

    public static ValidationResult createSuccessfulResult() {
        return new ValidationResult(true, Collections.emptyList());
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SignupError> getErrors() {
        // A null list is reported as empty, so callers can iterate without a null check.
        if (errors == null) {
            return Collections.emptyList();
        } else {
            return errors;
        }
    }
}
