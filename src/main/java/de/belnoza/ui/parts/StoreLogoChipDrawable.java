/*
 * Draws a bitmap logo as a round chip: a circle filled with the logo through a clamped bitmap
 * shader, then the same circle outlined with a hairline border. On every bounds change,
 * updateDimensions scales the logo so its diagonal fits the width less padding on both sides,
 * centers it in the bounds and moves the shader to match. draw only reads the cached bounds and
 * paints, so it depends on onBoundsChange having run.
 */
package de.belnoza.ui.parts;

import android.content.Context;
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
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import de.belnoza.common.R;

public class StoreLogoChipDrawable extends Drawable {

    private final RectF logoRect;
    private BitmapShader logoShader;
    private Rect drawableBounds = new Rect();
    private RectF logoBoundingBox = new RectF();
    private Paint logoPaint = new Paint();
    private Matrix shaderMatrix = new Matrix();
    private Paint borderPaint = new Paint();

    float padding;

    public StoreLogoChipDrawable(Bitmap logo, Context context) {
        // Source rectangle in the bitmap's own pixels; the shader matrix maps it onto
        // logoBoundingBox.
        this.logoRect = new RectF(0, 0, logo.getWidth(), logo.getHeight());
        // CLAMP extends the logo's edge pixels beyond its scaled box, so the rest of the circle is
        // filled with edge colour rather than tiled copies.
        logoShader = new BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        logoPaint.setShader(logoShader);
        logoPaint.setAntiAlias(true);

        borderPaint.setColor(ContextCompat.getColor(context, R.color.belnoza_line));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Width 0 strokes a one-pixel hairline whatever the canvas scale.
        borderPaint.setStrokeWidth(0);
        borderPaint.setAntiAlias(true);
        // One density-independent pixel converted to pixels for this display, e.g. 3 px at density
        // 3.
        padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius is taken from the width only, so the circle's size follows the bounds' width.
        canvas.drawCircle(
                drawableBounds.centerX(),
                drawableBounds.centerY(),
                drawableBounds.width() / 2f,
                logoPaint
        );
        canvas.drawCircle(
                drawableBounds.centerX(),
                drawableBounds.centerY(),
                drawableBounds.width() / 2f,
                borderPaint
        );
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateDimensions();
    }

    private void updateDimensions() {
        this.drawableBounds.set(getBounds());
        // scale so that the logo's diagonal fits inside the circle minus padding
        float ratio = ((float) drawableBounds.width() - (2 * padding)) / (float) Math.sqrt(
                Math.pow(logoRect.width(), 2.0) + Math.pow(logoRect.height(), 2.0)
        );
        // Example: 96 px wide bounds, 3 px padding and a 60x80 logo give diagonal 100 and ratio
        // (96-6)/100 = 0.9, so the box becomes 54x72 and is offset to left+21, top+12 in 96x96
        // bounds.
        logoBoundingBox.set(logoRect);
        // Scaling right and bottom scales width and height only because logoRect starts at 0,0.
        logoBoundingBox.right *= ratio;
        logoBoundingBox.bottom *= ratio;
        logoBoundingBox.offsetTo(
                drawableBounds.left + (drawableBounds.width() - logoBoundingBox.width()) / 2f,
                drawableBounds.top + (drawableBounds.height() - logoBoundingBox.height()) / 2f
        );
        // Both rectangles share the logo's aspect ratio, so CENTER maps the bitmap exactly onto
        // the box.
        shaderMatrix.setRectToRect(logoRect, logoBoundingBox, Matrix.ScaleToFit.CENTER);
        logoShader.setLocalMatrix(shaderMatrix);
    }
}
