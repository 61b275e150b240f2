/*
 * Seven-argument function over Objects returning a raw List; apply may throw any Throwable.
 */
package app.functions;

import java.util.List;

@FunctionalInterface
public interface ThrowingSeptFunction<T1, T2, T3, T4, T5, T6, T7, R> {

    List apply(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6, Object t7) throws Throwable;
}
