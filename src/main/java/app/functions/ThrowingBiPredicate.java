/*
 * Boolean test over a K and a V that may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingBiPredicate<K, V> {
    boolean test(K k, V v) throws Throwable;
}
