/*
 * Provides one shared Rect spanning x 25 to 55 and y 0 to 100.
 */
package barcode.scan

import android.graphics.Rect

object ScanFrames {

    val scanLineRect = Rect(25, 0, 55, 100)
}
