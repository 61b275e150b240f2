/*
 * Supplies a T from no arguments; get may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingSupplier<T> {

     T get() throws Throwable;
}
