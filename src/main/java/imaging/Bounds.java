/*
 * Mutable holder of four public edge coordinates with no validation.
 */
package imaging;

public final class Bounds {

    public int left;

    public int top;

    public int right;

    public int bottom;

}
