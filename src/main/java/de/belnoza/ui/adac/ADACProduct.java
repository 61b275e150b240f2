/*
 * Lists the two membership products a user can choose during ADAC signup; the choice travels in a
 * PRODUCT_CHOSEN ADACSignupAction.
 */
package de.belnoza.ui.adac;

public enum ADACProduct {
    DEFAULT,
    PLUS
}
