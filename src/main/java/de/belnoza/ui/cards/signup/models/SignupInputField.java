/*
 * Extends a signup entry with typed user input: read and write its value, show or clear errors,
 * and report the value's class.
 */
package de.belnoza.ui.cards.signup.models;

import de.belnoza.common.services.UserData;
import de.belnoza.services.signup.model.SignupError;

import java.util.List;

public interface SignupInputField<T extends UserData> extends SignupFieldModel {
    T getState();

    void setState(T value);

    void setError(List<SignupError> errors);

    boolean hasError();

    Class<T> getType();
}
