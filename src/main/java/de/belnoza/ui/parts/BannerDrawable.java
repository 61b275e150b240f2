/*
 * Draws a bitmap as a logo centred in its bounds, with the bitmap's outer border of srcScaleSize
 * pixels stretched to fill the rest of the area. Each draw call first runs updateBounds, which
 * recomputes the source and destination rectangles from the current bitmap and bounds. The helpers
 * then copy one of nine pieces each: four edge strips, four corner blocks and, last of all, the
 * logo interior. The logo square is never larger than logoDim or the shorter side of the bounds.
 */
package de.belnoza.ui.parts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BannerDrawable extends Drawable {

    /**
     * Largest side length, in px, that the logo square may take; set once by the constructor.
     */
    int logoDim;
    Bitmap logo;
    Paint paint = new Paint();
    int drawLogoDim = 160;
    int paddingL = 0;
    int paddingT = 0;
    /**
     * Width in px of the bitmap border that gets stretched. It is also how far the logo's
     * destination square is inset on each side.
     */
    int srcScaleSize = 2;
    int srcLeft, srcTop, srcRight, srcBottom;
    /**
     * The P fields are the source edges moved inward by srcScaleSize, so together they mark the
     * bitmap's interior.
     */
    int srcLeftP, srcTopP, srcRightP, srcBottomP;

    int dstLogoLeft, dstLogoTop, dstLogoRight, dstLogoBottom;
    int dstBannerLeft, dstBannerTop, dstBannerRight, dstBannerBottom;


    public BannerDrawable(Bitmap bmp, int dimen) {
        logo = bmp;
        logoDim = dimen;

        // Bitmap filtering smooths the border pixels when they are stretched across large areas.
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // updateBounds overwrites this on every draw, where the bounds also limit it.
        drawLogoDim = logoDim;
    }

    @Override
    public void draw(Canvas canvas) {
        // updateBounds runs before the pieces are drawn because the bounds and the bitmap size can
        // change between draw calls.
        updateBounds();
        drawLeft(canvas);
        drawTop(canvas);
        drawRight(canvas);
        drawBottom(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        drawLogo(canvas);
    }

    private void updateBounds() {
        srcLeft = 0;
        srcTop = 0;
        srcRight = logo.getWidth();
        srcBottom = logo.getHeight();

        srcLeftP = srcLeft + srcScaleSize;
        srcTopP = srcTop + srcScaleSize;
        srcRightP = srcRight - srcScaleSize;
        srcBottomP = srcBottom - srcScaleSize;

        int w = getBounds().width();
        int h = getBounds().height();
        // With bounds of 400x200 and a logoDim of 160, drawLogoDim is 160, paddingL is 120 and
        // paddingT is 20. The logo then fills x 122..278 and y 22..178.
        drawLogoDim = Math.min(logoDim, Math.min(h, w));
        paddingL = (w - drawLogoDim) / 2;
        paddingT = (h - drawLogoDim) / 2;

        // The logo square is shrunk by srcScaleSize on every side, and the strips and corners fill
        // from that edge out to the banner edge.
        dstLogoLeft = paddingL + srcScaleSize;
        dstLogoTop = paddingT + srcScaleSize;
        dstLogoRight = paddingL + drawLogoDim - srcScaleSize;
        dstLogoBottom = paddingT + drawLogoDim - srcScaleSize;

        dstBannerLeft = 0;
        dstBannerTop = 0;
        dstBannerRight = w;
        dstBannerBottom = h;
    }

    private void drawLeft(Canvas canvas) {
        // Takes the bitmap's left border column, without its corners, and stretches it from the
        // banner's left edge up to the logo. In the 400x200 example, dst spans x 0..122.
        Rect src = new Rect(srcLeft, srcTopP, srcLeftP, srcBottomP);
        Rect dst = new Rect(dstBannerLeft, dstLogoTop, dstLogoLeft, dstLogoBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawTop(Canvas canvas) {
        Rect src = new Rect(srcLeftP, srcTop, srcRightP, srcTopP);
        Rect dst = new Rect(dstLogoLeft, dstBannerTop, dstLogoRight, dstLogoTop);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawRight(Canvas canvas) {
        Rect src = new Rect(srcRightP, srcTopP, srcRight, srcBottomP);
        Rect dst = new Rect(dstLogoRight, dstLogoTop, dstBannerRight, dstLogoBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawLogo(Canvas canvas) {
        Rect src = new Rect(srcLeftP, srcTopP, srcRightP, srcBottomP);
        Rect dst = new Rect(dstLogoLeft, dstLogoTop, dstLogoRight, dstLogoBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawBottom(Canvas canvas) {
        Rect src = new Rect(srcLeftP, srcBottomP, srcRightP, srcBottom);
        Rect dst = new Rect(dstLogoLeft, dstLogoBottom, dstLogoRight, dstBannerBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawTopLeft(Canvas canvas) {
        // A single 2x2 corner block of the bitmap is stretched over the whole corner area, for
        // example x 0..122 and y 0..22.
        Rect src = new Rect(srcLeft, srcTop, srcLeftP, srcTopP);
        Rect dst = new Rect(dstBannerLeft, dstBannerTop, dstLogoLeft, dstLogoTop);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawTopRight(Canvas canvas) {
        Rect src = new Rect(srcRightP, srcTop, srcRight, srcTopP);
        Rect dst = new Rect(dstLogoRight, dstBannerTop, dstBannerRight, dstLogoTop);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawBottomLeft(Canvas canvas) {
        Rect src = new Rect(srcLeft, srcBottomP, srcLeftP, srcBottom);
        Rect dst = new Rect(dstBannerLeft, dstLogoBottom, dstLogoLeft, dstBannerBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    private void drawBottomRight(Canvas canvas) {
        Rect src = new Rect(srcRightP, srcBottomP, srcRight, srcBottom);
        Rect dst = new Rect(dstLogoRight, dstLogoBottom, dstBannerRight, dstBannerBottom);

        canvas.drawBitmap(logo, src, dst, paint);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return -1;
    }

}
