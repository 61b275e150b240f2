/*
 * apply takes nine Objects, returns a ProductDetailState and may throw any Throwable.
 */
package app.functions;

@FunctionalInterface
public interface ThrowingNonaFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {

    de.belnoza.ui.giftcards.productdetail.ProductDetailState apply(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) throws Throwable;
}
