/*
 * Declares a marker type that has no methods for implementers to supply.
 */
package app.analytics.events2;

public interface Callback {
}
