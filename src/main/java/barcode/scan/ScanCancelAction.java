/*
 * Tears down a camera scan session. It stops frame delivery, autofocus and preview, releases the
 * camera, stops the handler thread and finally returns the scan semaphore permit.
 */
package barcode.scan;

import android.hardware.Camera;
import android.os.HandlerThread;

import app.camera.CameraManager;
import cancellation.Cancellable;

import java.util.Timer;

public final class ScanCancelAction implements Cancellable {

    public final HandlerThread handlerThread;

    public ScanCancelAction(HandlerThread handlerThread) {
        super();
        this.handlerThread = handlerThread;
    }

    @Override
    public final void cancel() {
        CameraManager manager = CameraManager.instance;
        Camera camera = manager.camera;
        // Callback and autofocus cleanup applies only while previewing. Camera release and the
        // permit release below run in every case.
        if (camera != null && manager.previewing) {
            if (CameraManager.useBuffers) {
                manager.previewCallbackHandler.updateCallbackBuffer(
                        manager.camera,
                        null,
                        0,
                        0
                );
            }

            // With autofocus enabled only a one-shot callback was set, so there is no repeating
            // callback to clear.
            if (!manager.autoFocusEnabled) {
                manager.camera.setPreviewCallback(null);
            }
            manager.camera.cancelAutoFocus();

            if (CameraManager.initialized) {
                Timer timer = manager.autoFocusTimer;
                if (timer != null) {
                    timer.cancel();
                    manager.autoFocusTimer.purge();
                }

                // Resetting the flag lets the next session schedule a fresh autofocus timer.
                CameraManager.initialized = false;
            }

            manager.camera.stopPreview();
            manager.previewCallbackHandler.handler = null;
            manager.previewCallbackHandler.messageWhat = 0;
            manager.previewing = false;
        }

        manager = CameraManager.instance;
        camera = manager.camera;
        if (camera != null) {
            camera.release();
            manager.camera = null;
        }

        // quitSafely lets frame messages already queued run before the looper stops.
        handlerThread.quitSafely();

        // Released last, so the next scan cannot acquire the permit until the camera is free.
        RawScanHolder.scanSemaphore.release();
    }
}
