package de.belnoza.ui.parts;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Basic Setup will place the logo with half max width of the view; the clamped edge pixels of the logo fill the rest.
 * You can also configure this drawable to crop the logo to a circle, centered on a background
 * colored like the logo's corner.
 */
public class StoreLogoBannerDrawable extends Drawable {

    /**
     * Largest share of the drawable's width the logo may take; at 0.5, 400px-wide bounds cap the
     * logo at 200px.
     */
    private static float maxHorizontalLogoWidth = 0.5f;

    /**
     * Defines the maximum allowed upscaling. Standard values is 1.1f.
     */
    private static float maxBitmapScale = 1.1f;

    private Paint backgroundPaint;
    private Paint logoPaint;

    private final RectF bitmapRect;
    private BitmapShader logoShader;
    private Matrix shaderMatrix;

    private boolean cropToCircle;

    private Rect drawableBounds;
    private RectF logoBoundingBox;

    public StoreLogoBannerDrawable(Bitmap bitmap, boolean cropToCircle) {
        this.cropToCircle = cropToCircle;

        this.shaderMatrix = new Matrix();
        this.drawableBounds = new Rect();
        this.logoBoundingBox = new RectF();

        this.bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        this.backgroundPaint = new Paint();
        // The background takes the colour of pixel (2,2), so the bitmap must be at least 3x3 or
        // getPixel throws.
        backgroundPaint.setColor(bitmap.getPixel(2, 2));

        this.logoPaint = new Paint();
        // CLAMP repeats the logo's edge pixels outside its box, which fills the rest of the banner
        // when it is not cropped to a circle.
        this.logoShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        logoPaint.setAntiAlias(true);
        logoPaint.setShader(logoShader);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (cropToCircle) {
            canvas.drawRect(drawableBounds, backgroundPaint);
            // The shorter side of the logo box sets the radius so the circle stays inside it.
            float radius = Math.min(logoBoundingBox.width(), logoBoundingBox.height()) / 2f;
            canvas.drawCircle(drawableBounds.width() / 2f, drawableBounds.height() / 2f, radius, logoPaint);
        } else {
            canvas.drawRect(drawableBounds, logoPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as opaque whatever the bitmap's transparency.
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateDimensions();
    }

    //////////////////
    // private      //
    //////////////////

    private void updateDimensions() {
        // save the new bounds
        drawableBounds.set(getBounds());

        // calculate a logo bounding box to position and scale the logo
        int logoWidth = Math.min((int) Math.floor(drawableBounds.width() * maxHorizontalLogoWidth),
                (int) Math.floor(bitmapRect.width() * maxBitmapScale));
        // Height is limited only by the bounds and the upscale cap, not by a fraction like the
        // width.
        int logoHeight =
                Math.min(drawableBounds.height(), (int) Math.floor(bitmapRect.height() * maxBitmapScale));
        // With 400x200 bounds and a 100x80 bitmap, the width is min(200,110)=110 and the height
        // min(200,88)=88, giving offsets 145 and 56.
        float offsetX = (drawableBounds.width() - logoWidth) / 2f;
        float offsetY = (drawableBounds.height() - logoHeight) / 2f;
        logoBoundingBox.left = offsetX;
        logoBoundingBox.top = offsetY;
        // Right and bottom mirror the offsets, so the box is centered in coordinates starting at
        // 0, like the circle center in draw.
        logoBoundingBox.right = drawableBounds.width() - offsetX;
        logoBoundingBox.bottom = drawableBounds.height() - offsetY;

        // scale and position the shader to fit in the given bounding box
        shaderMatrix.setRectToRect(bitmapRect, logoBoundingBox, Matrix.ScaleToFit.CENTER);
        // CENTER keeps the aspect ratio, so the logo may fall short of the box on one axis.
        logoShader.setLocalMatrix(shaderMatrix);
    }
}
