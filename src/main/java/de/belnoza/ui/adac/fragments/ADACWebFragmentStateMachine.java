/*
 * Declares a class with no fields or methods, holding no state or behavior.
 */
package de.belnoza.ui.adac.fragments;

public class ADACWebFragmentStateMachine {

}
