package barcode

/**
 * The element widths of a GS1 DataBar character part (ISO/IEC 24724, annex B).
 */
object RssWidths {

    /**
     * The [elements] widths, summing to [modules], that stand for [value]; no element is wider than
     * [maxWidth], and with [noNarrow] at least one element is one module wide.
     */
    fun getRSSwidths(value: Int, modules: Int, elements: Int, maxWidth: Int, noNarrow: Boolean): IntArray {
        val widths = IntArray(elements)
        var v = value
        var n = modules
        var narrowMask = 0
        var bar = 0
        while (bar < elements - 1) {
            var elmWidth = 1
            var subVal: Int
            narrowMask = narrowMask or (1 shl bar)
            while (true) {
                // all combinations
                subVal = combins(n - elmWidth - 1, elements - bar - 2)
                // less the combinations with no single-module element
                if (!noNarrow && narrowMask == 0 && n - elmWidth - (elements - bar - 1) >= elements - bar - 1) {
                    subVal -= combins(n - elmWidth - (elements - bar), elements - bar - 2)
                }
                // less the combinations with elements wider than maxWidth
                if (elements - bar - 1 > 1) {
                    var lessVal = 0
                    var mxwElement = n - elmWidth - (elements - bar - 2)
                    while (mxwElement > maxWidth) {
                        lessVal += combins(n - elmWidth - mxwElement - 1, elements - bar - 3)
                        mxwElement--
                    }
                    subVal -= lessVal * (elements - 1 - bar)
                } else if (n - elmWidth > maxWidth) {
                    subVal--
                }
                v -= subVal
                if (v < 0) break
                elmWidth++
                narrowMask = narrowMask and (1 shl bar).inv()
            }
            v += subVal
            n -= elmWidth
            widths[bar] = elmWidth
            bar++
        }
        widths[bar] = n
        return widths
    }

    /** The number of ways to choose [r] of [n]. */
    fun combins(n: Int, r: Int): Int {
        val minDenom: Int
        val maxDenom: Int
        if (n - r > r) {
            minDenom = r
            maxDenom = n - r
        } else {
            minDenom = n - r
            maxDenom = r
        }
        var value = 1L
        var j = 1
        var i = n
        while (i > maxDenom) {
            value *= i
            if (j <= minDenom) {
                value /= j
                j++
            }
            i--
        }
        while (j <= minDenom) {
            value /= j
            j++
        }
        return value.toInt()
    }
}
