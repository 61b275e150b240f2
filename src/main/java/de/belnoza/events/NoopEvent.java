/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package de.belnoza.events;

public class NoopEvent {
}
