/*
 * One-argument boolean test that may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingPredicate<T1> {

    boolean test(T1 t1) throws Throwable;
}
