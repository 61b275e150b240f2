/*
 * Keeps the scanner activity's hasSurface flag in step with the life of the preview surface.
 */
package app.cards.edit

import android.view.SurfaceHolder
import de.belnoza.ui.cards.edit.ScannerActivity

private class ScannerSurfaceCallback2(private val activity: ScannerActivity) : SurfaceHolder.Callback {
    /**
     * Size and format changes need no handling, so this is a no-op.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.hasSurface = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.hasSurface = false
        // Unregisters itself, so a later surface gets no callbacks until a callback is added
        // again.
        holder.removeCallback(this)
    }
}
