/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.functions;

public interface ThrowingMarker {

}
