/*
 * Manages the preview callback buffers and forwards preview frames to a Handler.
 * updateCallbackBuffer registers a buffered callback once and queues one of two reusable buffers
 * per call. updateFrameRate counts frames in windows longer than two seconds. onPreviewFrame sends
 * one frame, with its width and height, to the handler set by the caller, then disarms it.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Array;

public final class PreviewCallbackHandler implements Camera.PreviewCallback {
   public byte[][] buffers;
   public final CameraConfig cameraConfig;
   public int frameCount;
   public Handler handler;
   public int messageWhat;
   public long lastFpsTime = 0L;
   public int bufferIndex = 0;
   public boolean callbackSet = false;

   public PreviewCallbackHandler(CameraConfig cameraConfig) {
      this.cameraConfig = cameraConfig;
   }

   public final void updateCallbackBuffer(Camera camera, Camera.PreviewCallback callback, int width, int height) {
      if (callback != null) {
         if (this.buffers == null) {
            // Two buffers sized 2.2 bytes per pixel, allocated once and kept until the callback is
            // cleared; for 1280x720 each holds 921600 * 220 / 100 = 2027520 bytes.
            this.buffers = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{2, width * height * 220 / 100});
            this.bufferIndex = 0;
            String widthText = String.valueOf(width);
            StringBuilder builder = new StringBuilder(widthText.length() + 1 + String.valueOf(height).length());
            builder.append(widthText);
            builder.append("x");
            builder.append(height);
            String resolutionText = builder.toString();
            Log.i("preview resolution", resolutionText);
         }

         // Registering once keeps repeated per-frame calls from registering the callback again.
         if (!this.callbackSet) {
            camera.setPreviewCallbackWithBuffer(callback);
            this.callbackSet = true;
         }

         // Alternate between the two buffers.
         camera.addCallbackBuffer(this.buffers[this.bufferIndex]);
         this.bufferIndex = 1 - this.bufferIndex;
      } else {
         // A null callback unregisters it and drops the buffers, so the next non-null call
         // allocates new ones.
         camera.setPreviewCallbackWithBuffer(callback);
         this.callbackSet = false;
      }

      if (callback == null) {
         this.buffers = null;
         System.gc();
      }
   }

   public final void updateFrameRate() {
      long elapsed;
      if (this.lastFpsTime == 0L) {
         this.lastFpsTime = System.currentTimeMillis();
         this.frameCount = 0;
      } else {
         elapsed = System.currentTimeMillis() - this.lastFpsTime;
         // Example: 60 frames over 2500 ms give 60 * 10000 / 2500 = 240, the rate times ten; the
         // count then restarts.
         if (elapsed > 2000L) {
            this.lastFpsTime = System.currentTimeMillis();
            long fpsTimesTen = (long) (this.frameCount * 10000) / elapsed;
            this.frameCount = 0;
         }
      }

      ++this.frameCount;
   }

   @Override
   public final void onPreviewFrame(byte[] data, Camera camera) {
      this.updateFrameRate();
      Point resolution = this.cameraConfig.cameraResolution;
      Handler handler = this.handler;
      if (handler != null) {
         // arg1 and arg2 carry width and height, and obj carries the frame bytes; clearing the
         // handler means each armed handler receives one frame.
         handler.obtainMessage(this.messageWhat, resolution.x, resolution.y, data).sendToTarget();
         this.handler = null;
      }

   }
}
