/*
 * Checks whether a camera frame holds a PDF417 barcode that can be decoded, using only the region
 * inside the frame's outer rectangle. There are two entry points, one for still captures and one
 * for preview frames, and they prepare the image differently. The capture path expands the raw
 * bytes into an int pixel array, wraps it and crops it to the rectangle. The preview path rotates
 * the NV21 bytes first and limits the rotated source to the rectangle. Both paths end in
 * isBarcodeReadable, so they share the same rule for deciding success.
 */
package com.ixsafen.android.sdk.capture.barcode;

import com.ixsafen.android.sdk.capture.ui.camera.CameraFrameData;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.zxing.LuminanceSource;
import com.ixsafen.zxing.pdf417.PDF417Reader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import lib.BarcodeFormat;
import lib.BaseBinarizer;
import lib.DecodeHintType;
import lib.Images;
import lib.LuminanceBinarizer;
import lib.PlanarLuminanceSource;
import lib.ReaderException;
import lib.RotatedLuminanceSource;

public class BarcodeDetector {
   private final Map<DecodeHintType, List<BarcodeFormat>> hints;
   private final ImageUtils imageUtils;
   private final PDF417Reader pdF417Reader;

   public BarcodeDetector(PDF417Reader pdF417Reader, ImageUtils imageUtils) {
      this.pdF417Reader = pdF417Reader;
      this.imageUtils = imageUtils;
      DecodeHintType hintType = DecodeHintType.POSSIBLE_FORMATS;
      List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.PDF_417);
      Pair<DecodeHintType, List<BarcodeFormat>> pair = new Pair<>(hintType, formats);
      Map<DecodeHintType, List<BarcodeFormat>> map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
      this.hints = map;
   }

   /**
    * Binarizes the source and passes it to the reader. A non-null result gives true. A null result
    * or a ReaderException gives false, so callers get a plain boolean and never see a decode
    * exception.
    */
   private final boolean isBarcodeReadable(LuminanceSource source) {
      Images.BinaryImage image = new Images.BinaryImage((BaseBinarizer) new LuminanceBinarizer(source));
      boolean readable = false;
      try {
         if (PDF417Reader.ı(image) != null) {
            readable = true;
         }
      } catch (ReaderException e) {
         // The frame holds no decodable barcode.
      }
      return readable;
   }

   public boolean detectOnCapture(CameraFrameData frameData) {
      // The raw frame bytes are expanded into an int pixel array. The source on the next line is
      // then built with the frame height passed before the width.
      int[] pixels = this.imageUtils.getPixelsForByteArray(frameData.getData(), frameData.getFrameWidth(), frameData.getFrameHeight());
      PlanarLuminanceSource source = new PlanarLuminanceSource(frameData.getFrameHeight(), frameData.getFrameWidth(), pixels);
      int left = frameData.getOuterRect().getLeft();
      int top = frameData.getOuterRect().getTop();
      int width = frameData.getOuterRect().getWidth();
      int height = frameData.getOuterRect().getHeight();
      // Crop the full frame to the outer rectangle.
      PlanarLuminanceSource croppedSource = new PlanarLuminanceSource(source.data, source.dataWidth, source.dataHeight, source.left + left, source.top + top, width, height);
      return this.isBarcodeReadable(croppedSource);
   }

   public boolean detectOnPreview(CameraFrameData frameData) {
      // The frame's rotation is multiplied by 90 to get degrees, so a rotation of 1 turns the
      // image 90 degrees and 3 turns it 270 degrees.
      byte[] rotated = this.imageUtils.rotateNV21(frameData.getData(), frameData.getFrameWidth(), frameData.getFrameHeight(), frameData.getRotation() * 90);
      // Dimensions and rectangle values go in axis-swapped order: frame height before width,
      // rectangle top before left, and height before width. This is the reverse of the order used
      // on the capture path.
      RotatedLuminanceSource source = new RotatedLuminanceSource(rotated, frameData.getFrameHeight(), frameData.getFrameWidth(), frameData.getOuterRect().getTop(), frameData.getOuterRect().getLeft(), frameData.getOuterRect().getHeight(), frameData.getOuterRect().getWidth());
      return this.isBarcodeReadable((LuminanceSource) source);
   }
}
