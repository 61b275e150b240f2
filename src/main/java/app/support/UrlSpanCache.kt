/*
 * Maps d0_2 keys to URLSpan values, holding the keys only weakly.
 */
package app.support

import android.text.style.URLSpan
import l2.d0_2
import java.util.WeakHashMap

class UrlSpanCache {
    val spansByLink = WeakHashMap<d0_2, URLSpan>()
}
