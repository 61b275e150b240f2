/*
 * Six-argument function over Objects returning a Tuple; apply may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingSextFunction<T1, T2, T3, T4, T5, T6, R> {

    types.Tuple apply(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6) throws Throwable;
}
