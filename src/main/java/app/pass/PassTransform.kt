/*
 * The first argument type selects the mode. Type 0 pairs a synced pass with a usage profile. Any
 * other type renders a bitmap into a square icon sized to the launcher's large icon.
 */
package app.pass

import android.graphics.Bitmap
import android.graphics.Canvas
import app.usage.UsageProfile
import shortcuts.LauncherContext
import sync.SyncedData

// Type 0 pairs a pass with its usage profile; any other type renders a launcher icon bitmap
class PassTransform(
    private val type: Int,
    private val secondArgument: Any
) : Fk.n_2<Any, Any> {
    override fun apply(value: Any) =
        if (type == 0) {
            PassPlus(card = secondArgument as SyncedData<Pass>, usage = value as UsageProfile)
        } else {
            val iconSize = (secondArgument as LauncherContext).resources.launcherLargeIconSize
            // The bounds span the whole icon, so drawing fills the new bitmap below.
            c9.b_2(value as Bitmap).also {
                it.b(4)
                it.setBounds(0, 0, iconSize, iconSize)
            }.let {
                // A fresh ARGB_8888 bitmap of iconSize by iconSize is drawn into and returned.
                val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
                it.draw(Canvas(bitmap))
                bitmap
            }
        }
}
