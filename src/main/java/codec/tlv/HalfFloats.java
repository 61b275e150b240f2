/*
 * Decodes 16-bit IEEE 754 half-precision values into 32-bit floats by moving the sign, exponent
 * and mantissa bits to their float positions.
 */
package codec.tlv;

public final class HalfFloats {

    public static final float SUBNORMAL_OFFSET = Float.intBitsToFloat(1056964608);

    // Converts an IEEE 754 half-precision value to a float.
    public static float toFloat(short half) {
        int sign = half & 32768;
        int exponent = (half & 65535) >>> 10 & 31;
        int mantissa = half & 1023;
        int shiftedMantissa;
        if (exponent == 0) {
            if (mantissa != 0) {
                // Adding the mantissa to the bits of 0.5f gives 0.5 + mantissa × 2^-24.
                // Subtracting 0.5 leaves exactly mantissa × 2^-24, so mantissa 1 gives about
                // 5.96e-8.
                float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - SUBNORMAL_OFFSET;
                if (sign != 0) {
                    subnormal = -subnormal;
                }
                return subnormal;
            }
            exponent = 0;
            shiftedMantissa = 0;
        } else {
            shiftedMantissa = mantissa << 13;
            // Exponent 31 (infinity or NaN) maps to 255. Other exponents are rebiased from 15 to
            // 127 by adding 112, so half 0x3C00 decodes to 1.0f.
            if (exponent == 31) {
                exponent = 255;
            } else {
                exponent += 112;
            }
        }
        // The sign sits at bit 15, so shifting it by 16 moves it to bit 31.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | shiftedMantissa);
    }
}
