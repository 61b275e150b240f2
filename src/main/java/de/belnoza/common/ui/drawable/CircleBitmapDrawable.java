package de.belnoza.common.ui.drawable;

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

/**
 * A simple drawable that draws a bitmap, optionally masked in a circle on a background
 * filled with a color taken from the bitmap.
 */
public class CircleBitmapDrawable extends Drawable {

    private final boolean circle;
    /**
     * Fraction of the bounds width the bitmap may take; only applied when updateShaderMatrix runs.
     */
    private float scale = 0.5f;
    private BitmapShader shader;
    private Paint ringPaint = new Paint();
    private Paint bitmapPaint = new Paint();

    /**
     * The original rectangle of the bitmap.
     */
    private final RectF sourceRect;

    /**
     * The matrix for scaling and positioning the bitmap
     */
    private Matrix shaderMatrix = new Matrix();
    /**
     * The current bounds of the drawable
     */
    private Rect boundsRect = new Rect();
    /**
     * The area the bitmap is drawn into
     */
    private RectF destRect = new RectF();


    public CircleBitmapDrawable(Bitmap bitmap, boolean circle) {
        this.circle = circle;
        this.sourceRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The background color is sampled from pixel (2, 2), so the bitmap must be at least 3x3 or
        // getPixel throws.
        ringPaint.setColor(bitmap.getPixel(2, 2));
        // CLAMP repeats the edge pixels outside the bitmap instead of tiling it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
    }

    /**
     * Recalculates position of bitmap, scaling and so on.
     */
    private void updateShaderMatrix() {
        boundsRect.set(getBounds());


        // Width is capped by both the scaled bounds and 110% of the bitmap, so small bitmaps are
        // not blown up. Example: bounds 200 wide, scale 0.5, bitmap 80 wide gives min(100, 88) =
        // 88. Height is capped by the full bounds height, not scaled.
        int imageWidth = Math.min((int) Math.floor(boundsRect.width() * scale),
            (int) Math.floor(sourceRect.width() * 1.1f));
        int imageHeight = Math.min(boundsRect.height(),
            (int) Math.floor(sourceRect.height() * 1.1f));

        // Centers the image area: (200 - 88) / 2 = 56 on each side.
        final float left = (boundsRect.width() - imageWidth) / 2.0f;
        final float top = (boundsRect.height() - imageHeight) / 2.0f;

        destRect.left = left;
        destRect.top = top;
        destRect.right = boundsRect.width() - left;
        destRect.bottom = boundsRect.height() - top;

        // CENTER keeps the aspect ratio, so the bitmap may not fill destRect on one axis.
        shaderMatrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.CENTER);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Takes effect only at the next bounds change, when the matrix is recomputed.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (circle) {
            // draw the background
            canvas.drawRect(boundsRect, ringPaint);
            // draw the bitmap
            final float radius = Math.min(destRect.width(), destRect.height()) / 2;
            canvas.drawCircle(boundsRect.width() / 2.0f, boundsRect.height() / 2.0f, radius, bitmapPaint);
        } else {
            canvas.drawRect(boundsRect, bitmapPaint);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // draw relies on boundsRect and destRect being set here; they stay empty until bounds are
        // first assigned.
        updateShaderMatrix();
    }
}
