/*
 * One-argument function from T to R that may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
