/*
 * A surface callback that records in activity.hasSurface whether the scanner's surface exists, and
 * unregisters itself when the surface is destroyed; size changes are ignored.
 */
package app.cards.listeners

import android.view.SurfaceHolder
import de.belnoza.ui.cards.edit.ScannerActivity

class ScannerStateCallback(private val activity: ScannerActivity) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.hasSurface = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.hasSurface = false
        holder.removeCallback(this)
    }
}
