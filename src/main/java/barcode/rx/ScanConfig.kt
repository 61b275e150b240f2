/*
 * Holds a fixed Rect region with left 25, top 0, right 55 and bottom 100.
 */
package barcode.rx

import android.graphics.Rect

object ScanConfig {
    val region: Rect = Rect(25, 0, 55, 100)
}
