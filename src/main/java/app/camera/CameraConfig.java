/*
 * Holds the camera's chosen preview settings and picks a preview size for a requested resolution.
 * CameraManager fills the fields when it opens the camera. The static screenResolution must be set
 * before findBestPreviewSize runs, because the screen's aspect ratio drives the final choice.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

public final class CameraConfig {
   public static Point screenResolution;
   public final Context context;
   public Point cameraResolution;
   public int previewFormat;
   public String previewFormatName;

   public CameraConfig(Context context) {
      this.context = context;
   }

   // Picks the preview size closest to the desired one, preferring an aspect ratio near the screen's among sizes of similar area.
   public static Point findBestPreviewSize(Camera.Parameters parameters, Point desired) {
      if (parameters.get("preview-size-values") == null) {
         parameters.get("preview-size-value");
      }

      // Expects a non-empty list: with no sizes, bestIndex stays -1 and the final get throws.
      List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
      int bestDistance = 99999;
      int bestIndex = -1;
      int screenX = screenResolution.x;
      int screenY = screenResolution.y;
      float longSide;
      if (screenX > screenY) {
         longSide = (float) screenX;
      } else {
         longSide = (float) screenY;
      }

      int shortSide = screenX;
      if (screenX >= screenY) {
         shortSide = screenY;
      }

      float screenAspect = longSide / (float) shortSide;

      // First pass: the size with the smallest summed width and height difference from desired
      // becomes the fallback.
      for (int i = 0; i < sizes.size(); ++i) {
         int width = sizes.get(i).width;
         int height = sizes.get(i).height;
         int dx = Math.abs(sizes.get(i).width - desired.x);
         int distance = Math.abs(sizes.get(i).height - desired.y) + dx;
         if (distance < bestDistance) {
            bestIndex = i;
            bestDistance = distance;
         }
      }

      float desiredArea = (float) (desired.x * desired.y);
      float bestAspectRatio = 100.0F;

      // Second pass overrides that fallback with any size whose area is within 10% of desired,
      // keeping the one closest to the screen's aspect. Example: desired 1280x720 on a 1080x1920
      // screen (aspect 1.78) keeps 1280x720 (area ratio 1.0, aspect ratio 1.0) and rejects
      // 1280x960 (area ratio 1.33).
      for (int i = 0; i < sizes.size(); ++i) {
         float aspect = (float) sizes.get(i).width / (float) sizes.get(i).height;
         float area = (float) (sizes.get(i).width * sizes.get(i).height);
         float areaRatio;
         if (area >= desiredArea) {
            areaRatio = area / desiredArea;
         } else {
            areaRatio = desiredArea / area;
         }

         float aspectRatio;
         if (aspect < screenAspect) {
            aspectRatio = screenAspect / aspect;
         } else {
            aspectRatio = aspect / screenAspect;
         }

         if (areaRatio < 1.1 && aspectRatio < bestAspectRatio) {
            bestIndex = i;
            bestAspectRatio = aspectRatio;
         }
      }

      return new Point(sizes.get(bestIndex).width, sizes.get(bestIndex).height);
   }
}
