/*
 * Single-method contract mapping one int to another. IdentityIntTransform returns its input
 * unchanged.
 */
package assetpack;

public interface IntTransform {
    /** Transforms `value`. */
    int transform(int value);
}
