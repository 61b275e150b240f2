/*
 * Precomputes, when the object initialises, 101 samples of a cubic curve by bisection; lookupFling
 * then interpolates linearly between neighbouring samples. Each step inverts one curve at an
 * evenly spaced target and evaluates a second curve at the parameter it finds. Results come back
 * as a FlingResult that compares its two floats by value.
 */
package app.ui.animation

import kotlin.math.abs

/**
 * Holds the spline samples used to look up fling distance and velocity coefficients.
 */
object EasingCurves {
    /**
     * Indices 0..100: entries 0..99 are filled by the loop, and entry 100 is set to 1 after it.
     */
    val splineSamples: FloatArray = FloatArray(SPLINE_SAMPLES + 1)

    init {

        val splineDeceleration = FloatArray(SPLINE_SAMPLES + 1)
        // The lower bounds of both searches are kept from one sample to the next.
        var x_min = 0.0f
        var y_min = 0.0f

        // The target for index i is cx = i/100, so the last value handled by the loop is 0.99.
        for (i in 0 until SPLINE_SAMPLES) {
            val cx = i.toFloat() / SPLINE_SAMPLES
            var x_max = 1.0f
            var x = 0.0f
            var oneMinusX = 0.0f
            var coef = 0.0f
            var cube = 0.0f

            // Halves [x_min, x_max] until the first curve lies within 1e-5 of cx. Because x_min is
            // kept from the previous target and the targets increase, each search starts at or
            // above the previous solution.
            while (true) {
                x = (x_max - x_min) / 2.0f + x_min
                oneMinusX = 1.0f - x
                coef = x * 3.0f * oneMinusX
                cube = x * x * x
                val tx: Float = (x * 0.35000002f + oneMinusX * 0.175f) * coef + cube
                if (abs(tx - cx) < 1e-05) {
                    break
                }
                if (tx > cx) x_max = x else x_min = x
            }
            // Evaluates the second curve at the x just found, so each sample maps the first
            // curve's value onto the second's.
            splineSamples[i] = (oneMinusX * 0.5f + x) * coef + cube

            var y_max = 1.0f
            var y = 0.0f
            var oneMinusY = 0.0f
            var coefY = 0.0f
            var cubeY = 0.0f
            // Mirrors the search above with the two curves swapped: it solves the second curve for
            // cx and evaluates the first curve at that y.
            while (true) {
                y = (y_max - y_min) / 2.0f + y_min
                oneMinusY = 1.0f - y
                coefY = y * 3.0f * oneMinusY
                cubeY = y * y * y
                val dy: Float = (oneMinusY * 0.5f + y) * coefY + cubeY
                if (abs(dy - cx) < 1e-05) {
                    break
                }
                if (dy > cx) y_max = y else y_min = y
            }
            splineDeceleration[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coefY + cubeY
        }
        // Both tables are pinned to 1 at their end, so a fraction of 1 maps exactly to 1.
        splineDeceleration[SPLINE_SAMPLES] = 1.0f
        splineSamples[SPLINE_SAMPLES] = 1.0f
    }

    class FlingResult(val distanceCoefficient: Float, val velocityCoefficient: Float) {
        /**
         * Float.compare treats NaN as equal to NaN and distinguishes 0.0 from -0.0, which keeps
         * equals consistent with the floatToIntBits-based hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingResult) return false
            val param = other.distanceCoefficient
            if (java.lang.Float.compare(
                    distanceCoefficient,
                    param
                ) != 0
            ) return false
            return java.lang.Float.compare(
                velocityCoefficient,
                other.velocityCoefficient
            ) == 0
        }

        override fun hashCode(): Int {
            var result = java.lang.Float.floatToIntBits(distanceCoefficient)
            result = 31 * result + java.lang.Float.floatToIntBits(velocityCoefficient)
            return result
        }

        override fun toString(): String {
            return ("FlingResult(distanceCoefficient=" + distanceCoefficient +
                    ", velocityCoefficient=" + velocityCoefficient + ')')
        }
    }

    /**
     * Interpolates the distance and velocity coefficients between the two samples around
     * [velocityFraction].
     */
    fun lookupFling(velocityFraction: Float): FlingResult {
        // Truncates to the sample at or below the fraction. Example: 0.255 gives index 25, tInf
        // 0.25, tSup 0.26, velocityCoef (s[26] − s[25]) / 0.01 and distanceCoef s[25] +
        // 0.005·velocityCoef.
        val index = (SPLINE_SAMPLES * velocityFraction).toInt()
        val distanceCoef: Float
        val velocityCoef: Float
        if (index < SPLINE_SAMPLES) {

            val tInf = index.toFloat() / SPLINE_SAMPLES
            val tSup = (index + 1).toFloat() / SPLINE_SAMPLES
            val dInf = splineSamples[index]
            val dSup = splineSamples[index + 1]
            // The velocity coefficient is the slope of the segment between the two samples.
            velocityCoef = (dSup - dInf) / (tSup - tInf)
            distanceCoef = dInf + (velocityFraction - tInf) * velocityCoef
        } else {
            // Fractions of 1 or more yield distance 1 and velocity 0.
            distanceCoef = 1.0f
            velocityCoef = 0.0f
        }
        return FlingResult(distanceCoef, velocityCoef)
    }

    /**
     * Number of sampled intervals between 0 and 1.
     */
    private const val SPLINE_SAMPLES = 100
}
