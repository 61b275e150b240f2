/*
 * Error callbacks for the salutation, name, product and birthday inputs; each takes a string
 * resource id.
 */
package de.belnoza.ui.adac.fragments;

public interface ADACProductAndNameView {
    void displaySalutationError(int errorResourceId);
    void displayFirstNameError(int errorResourceId);
    void displayLastNameError(int errorResourceId);
    void displayProductError(int errorResourceId);
    void displayBirthdayError(int errorResourceId);
}
