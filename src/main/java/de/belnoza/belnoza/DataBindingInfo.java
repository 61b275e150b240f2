/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package de.belnoza.belnoza;

public class DataBindingInfo {
}
