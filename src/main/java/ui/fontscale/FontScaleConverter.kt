/*
 * Converts between sp and dp through a piecewise-linear table whose arrays are paired by index.
 * The two directions call the same interpolator with the arrays swapped and restore the input's
 * sign. Equality, hashing and toString compare array contents.
 */
package ui.fontscale

import java.util.Arrays

class FontScaleConverter(val fromSpValues: FloatArray, val toDpValues: FloatArray) : SpDpConverter {
  init {
    if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
      throw IllegalArgumentException("Array lengths must match and be nonzero".toString())
    }
  }
  override fun dpToSp(f: Float): Float =
    LinearInterpolator.interpolate(f, toDpValues, fromSpValues)

  override fun spToDp(f: Float): Float =
    LinearInterpolator.interpolate(f, fromSpValues, toDpValues)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is FontScaleConverter) return false
    return Arrays.equals(fromSpValues, other.fromSpValues) &&
      Arrays.equals(toDpValues, other.toDpValues)
  }

  override fun hashCode(): Int = 31 * Arrays.hashCode(fromSpValues) + Arrays.hashCode(toDpValues)

  override fun toString(): String =
    "FontScaleConverter{fromSpValues=${Arrays.toString(fromSpValues)}, toDpValues=${Arrays.toString(toDpValues)}}"

  object LinearInterpolator {
    /**
     * fs must be sorted ascending for binarySearch. With fs = [1, 2] and fs1 = [1, 3], f = 2 hits
     * index 1 and gives 3, and f = -1.5 falls between the points and gives -2.
     */
    fun interpolate(f: Float, fs: FloatArray, fs1: FloatArray): Float {
      val absF = Math.abs(f)
      val sign = Math.signum(f)
      val index = Arrays.binarySearch(fs, absF)
      if (index >= 0) return fs1[index] * sign
      val negInsertion = -(index + 1)
      if (negInsertion - 1 < fs.size - 1) {
        val startX: Float
        val endX: Float
        val startY: Float
        val endY: Float
        // Inputs below the first key interpolate from the origin (0, 0) to the first point.
        if (negInsertion - 1 == -1) {
          startX = 0.0f
          endX = fs[0]
          startY = 0.0f
          endY = fs1[0]
        } else {
          startX = fs[negInsertion - 1]
          endX = fs[negInsertion]
          startY = fs1[negInsertion - 1]
          endY = fs1[negInsertion]
        }
        return sign * lerpClamped(startY, endY, startX, endX, absF)
      }
      // scale the result like the last segment
      val lastX = fs[fs.size - 1]
      val lastY = fs1[fs.size - 1]
      // With the table above, f = -4 gives 3 / 2 * -4 = -6.
      return if (lastX == 0.0f) 0.0f else (lastY / lastX) * f
    }
  }
}
