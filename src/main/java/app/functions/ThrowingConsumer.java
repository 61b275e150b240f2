/*
 * Consumes one value with no result; accept may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingConsumer<T> {

    void accept(T t) throws Throwable;
}
