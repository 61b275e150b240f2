/*
 * Starts scanning in the activity once the surface is created and unregisters itself when the
 * surface is destroyed. Size and format changes are ignored.
 */
package app.cards.edit

import android.view.SurfaceHolder
import de.belnoza.ui.cards.edit.ScannerActivity

internal class ScannerSurfaceCallback(
    private val activity: ScannerActivity,
) :
    SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.startScanning(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        holder.removeCallback(this@ScannerSurfaceCallback)
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
    }
}
