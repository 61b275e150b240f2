/*
 * Timer task that asks the shared CameraManager's camera for one autofocus pass per run, doing
 * nothing when no camera is open and discarding any exception.
 */
package app.camera;

import android.hardware.Camera;

import java.util.TimerTask;

public final class AutoFocusTask extends TimerTask {
   public final CameraManager cameraManager;

   public AutoFocusTask(CameraManager cameraManager) {
      this.cameraManager = cameraManager;
   }

   @Override
   public final void run() {
      Camera camera = this.cameraManager.camera;
      if (camera != null) {
         try {
            camera.autoFocus(null);
         } catch (Exception e) {
         }
      }
   }
}
