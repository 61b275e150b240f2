/*
 * Packs color space arguments into a seven-element array in fixed order: the name, two float
 * arrays, the two adapters converted to DoubleUnaryOperator wrappers, and then the two floats
 * boxed.
 */
package app.graphics;

import j$.util.function.DoubleUnaryOperator$Wrapper;

public final class ColorSpaceArgs {
    public static Object[] packParams(String name, float[] path, float[] cornerPoint, EotfAdapter cornerPoint2, OetfAdapter sweepAngle, float angleForComputing, float cornerPoint3) {
        Object[] args = new Object[7];
        args[0] = name;
        Object[] objArr = args;
        objArr[1] = path;
        objArr[2] = cornerPoint;
        objArr[3] = DoubleUnaryOperator$Wrapper.convert(cornerPoint2);
        objArr[4] = DoubleUnaryOperator$Wrapper.convert(sweepAngle);
        objArr[5] = Float.valueOf(angleForComputing);
        objArr[6] = Float.valueOf(cornerPoint3);
        return args;
    }
}
