/*
 * The three signup pages, in the order the activity indexes them.
 */
package de.belnoza.ui.adac;

public enum ADACSignupPage {
    PRODUCT_AND_NAME_SCREEN,
    ADDRESS_SCREEN,
    WEB_SCREEN
}
