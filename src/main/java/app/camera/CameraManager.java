/*
 * Opens camera 0 on a preview surface and configures it: display orientation from the screen
 * rotation, then a preview size via CameraConfig, stabilization, focus mode and frame rate. The
 * requested preview dimensions and the useBuffers flag are static, so all instances share them and
 * the preview callbacks read them. The first open also records the default preview format and the
 * screen resolution that CameraConfig.findBestPreviewSize depends on.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

public final class CameraManager {
   public static CameraManager instance;
   public static boolean initialized;
   public static int previewHeight;
   public static int previewWidth;
   public static boolean useBuffers;
   public Camera camera;
   public final CameraConfig cameraConfig;
   public final Context context;
   public boolean formatInitialized;
   public final boolean autoFocusEnabled;
   public Timer autoFocusTimer;
   public final PreviewCallbackHandler previewCallbackHandler;
   public boolean previewing;

   static {
      useBuffers = true;
      previewWidth = 1280;
      previewHeight = 720;
   }

   public CameraManager(Context context) {
      this.context = context;
      this.cameraConfig = new CameraConfig(this.context);
      this.autoFocusEnabled = true;
      // Resets the static flag on every construction, so a value set earlier is lost when a new
      // manager is made.
      useBuffers = true;
      this.previewCallbackHandler = new PreviewCallbackHandler(this.cameraConfig);
   }

   public final void openCamera(SurfaceHolder holder) throws IOException {
      // An already open camera makes this call a no-op; opening is retried once before failing
      // with IOException.
      if (this.camera == null) {
         this.camera = Camera.open(0);
         if (this.camera == null) {
            this.camera = Camera.open(0);
            if (this.camera == null) {
               throw new IOException();
            }
         }

         Camera openedCamera = this.camera;
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(0, info);
         Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
         int rotation = display.getRotation();
         int degrees = 0;
         // Maps the display rotation constant 0..3 to 0, 90, 180 or 270 degrees; any other value
         // stays 0.
         if (rotation != 0) {
            if (rotation != 1) {
               if (rotation != 2) {
                  if (rotation == 3) {
                     degrees = 270;
                  }
               } else {
                  degrees = 180;
               }
            } else {
               degrees = 90;
            }
         }

         // Front-facing cameras (facing 1) negate the sum. Example: front orientation 270 with
         // rotation 90 gives (360 - 0) % 360 = 0; back orientation 90 with rotation 0 gives 90.
         if (info.facing == 1) {
            degrees = (360 - (info.orientation + degrees) % 360) % 360;
         } else {
            degrees = (info.orientation - degrees + 360) % 360;
         }

         openedCamera.setDisplayOrientation(degrees);
         this.camera.setPreviewDisplay(holder);
         CameraConfig config = this.cameraConfig;
         // Runs only on the first open of this manager, and stores the screen resolution before
         // findBestPreviewSize is first called, since that method reads it.
         if (!this.formatInitialized) {
            this.formatInitialized = true;
            Camera.Parameters initialParameters = this.camera.getParameters();
            config.previewFormat = initialParameters.getPreviewFormat();
            config.previewFormatName = initialParameters.get("preview-format");
            Log.d("a", "Default preview format: " + config.previewFormat + "/" + config.previewFormatName);
            Display defaultDisplay = ((WindowManager) config.context.getSystemService("window")).getDefaultDisplay();
            CameraConfig.screenResolution = new Point(defaultDisplay.getWidth(), defaultDisplay.getHeight());
            Log.d("a", "Screen resolution: " + CameraConfig.screenResolution);
            config.cameraResolution = CameraConfig.findBestPreviewSize(initialParameters, new Point(previewWidth, previewHeight));
            Log.d("a", "Camera resolution: " + config.cameraResolution);
         }

         openedCamera = this.camera;
         Camera.Parameters parameters = openedCamera.getParameters();
         // Recomputed on every open from the camera's current parameters, replacing the first-open
         // value.
         config.cameraResolution = CameraConfig.findBestPreviewSize(parameters, new Point(previewWidth, previewHeight));
         Log.d("a", "Setting preview size: " + config.cameraResolution);
         Point resolution = config.cameraResolution;
         parameters.setPreviewSize(resolution.x, resolution.y);
         try {
            String stabilizationSupported = parameters.get("video-stabilization-supported");
            // Stabilization is switched on only when the camera reports support as "true" and
            // already exposes the setting; lookup errors are ignored.
            if (stabilizationSupported != null && stabilizationSupported.equalsIgnoreCase("true")
                  && parameters.get("video-stabilization") != null) {
               parameters.set("video-stabilization", "true");
            }
         } catch (Exception e) {
         }

         // Keeps the prior mode so it can be restored if the camera rejects auto twice; the
         // restored mode is applied by the final setParameters below.
         String focusMode = parameters.getFocusMode();
         try {
            parameters.setFocusMode("auto");
            // This call also applies the preview size and stabilization set above.
            openedCamera.setParameters(parameters);
         } catch (Exception e) {
            try {
               parameters.setFocusMode("auto");
               openedCamera.setParameters(parameters);
            } catch (Exception e2) {
               parameters.setFocusMode(focusMode);
            }
         }

         // Use the supported fps range with the highest maximum.
         try {
            // Ties keep the first range; an empty or missing list throws, is caught, and leaves
            // the range unchanged.
            List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
            int bestIndex = -1;
            int bestMax = -1;
            for (int i = 0; i < fpsRanges.size(); i++) {
               int max = fpsRanges.get(i)[1];
               if (max > bestMax) {
                  bestIndex = i;
                  bestMax = max;
               }
            }
            parameters.setPreviewFpsRange(fpsRanges.get(bestIndex)[0], fpsRanges.get(bestIndex)[1]);
         } catch (Exception e) {
         }

         Log.d("a", "Camera parameters flat: " + parameters.flatten());
         // Applies every setting, including a focus mode restored after failure.
         openedCamera.setParameters(parameters);
      }

   }
}
