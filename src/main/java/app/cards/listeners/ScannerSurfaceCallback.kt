/*
 * A surface callback that starts scanning on the surface as soon as it is created, and unregisters
 * itself on destroy without touching hasSurface.
 */
package app.cards.listeners

import android.view.SurfaceHolder
import de.belnoza.ui.cards.edit.ScannerActivity

class ScannerSurfaceCallback(private val activity: ScannerActivity) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.startScanning(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        holder.removeCallback(this)
    }
}
