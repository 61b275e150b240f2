/*
 * Buffered preview callback that re-queues a buffer after each frame when CameraManager.useBuffers
 * is set, and forwards the frame, with its width and height, to the handler held by the shared
 * PreviewCallbackHandler.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

public final class PreviewFrameRelay implements Camera.PreviewCallback {
   public final PreviewCallbackHandler frameHandler;

   public PreviewFrameRelay(PreviewCallbackHandler frameHandler) {
      this.frameHandler = frameHandler;
   }

   @Override
   public final void onPreviewFrame(byte[] data, Camera camera) {
      PreviewCallbackHandler frameHandler = this.frameHandler;
      frameHandler.updateFrameRate();
      Point resolution = frameHandler.cameraConfig.cameraResolution;
      if (CameraManager.useBuffers) {
         frameHandler.updateCallbackBuffer(camera, this, resolution.x, resolution.y);
      }

      Handler handler = frameHandler.handler;
      if (handler != null) {
         handler.obtainMessage(frameHandler.messageWhat, resolution.x, resolution.y, data).sendToTarget();
         // With buffers the handler stays armed and receives every frame; without them it gets one
         // frame.
         if (!CameraManager.useBuffers) {
            frameHandler.handler = null;
         }
      }

   }
}
