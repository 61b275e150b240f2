/*
 * Minimal contract for a signup form entry: its config and the view it renders.
 */
package de.belnoza.ui.cards.signup.models;

import android.view.View;

import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;

public interface SignupFieldModel {
    SignupFieldConfig getConfig();

    View getView();
}
