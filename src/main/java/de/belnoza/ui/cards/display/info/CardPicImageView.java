/*
 * Image view that draws a card-shaped window over the movable picture and can export what shows
 * through that window. onDraw builds a mask bitmap the size of the view on the first draw or after
 * a size change. A tiled texture fills the mask, a white rounded outline is drawn on it, and a
 * rounded card shape is cut out with DST_OUT so the picture below shows through. getCardPic
 * redraws the view into a card-sized bitmap with the mask switched off, then scales it to a fixed
 * width.
 */
package de.belnoza.ui.cards.display.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import de.belnoza.R;
import de.belnoza.ui.parts.MoveableImageView;

public class CardPicImageView extends MoveableImageView {

    public static final int PIC_WIDTH = 640;
    /**
     * Height-to-width factor of the card shape: every card height here is a width times this
     * value.
     */
    public static final double CARD_RATIO = 0.63051702395964691;
    /**
     * Corner radius as a fraction of the card width.
     */
    public static final float CORNER_RATIO = 0.03715f;

    /**
     * True only while getCardPic draws, so onDraw leaves out the mask and the export holds just
     * the picture.
     */
    private boolean extract = false;
    private Bitmap mask = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();
    /**
     * Margin in pixels between the view's shorter side and the card window, on each side.
     */
    private int borderSize = 50;
    /**
     * Card window size computed in initBorder; both stay 0 until the first draw.
     */
    private int cardTemplateWidth = 0;
    private int cardTemplateHeight = 0;


    public CardPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initBorder() {

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        int myWidth = getWidth();
        int myHeight = getHeight();
        // The card width follows the shorter side, so the card fits in both portrait and
        // landscape. Example: a 1080 x 1920 view gives a card of 1080 - 100 = 980 by round(980 *
        // CARD_RATIO) = 618 pixels, with a corner radius of about 36.4.
        int orientWidth = Math.min(myWidth, myHeight);

        this.cardTemplateWidth = orientWidth - 2 * borderSize;
        this.cardTemplateHeight = (int) Math.round(cardTemplateWidth * CARD_RATIO);
        float radius = CORNER_RATIO * cardTemplateWidth;

        mask = Bitmap.createBitmap(myWidth, myHeight, Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawRect(0, 0, myWidth, myHeight, createFillPaint());

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // This white rounded rect is slightly larger than the cut-out below, so a thin white
        // outline remains around the window.
        maskCanvas.drawRoundRect(new RectF(borderSize - 1, borderSize - 1, cardTemplateWidth + 2 + borderSize, cardTemplateHeight + 2 + borderSize),
                (cardTemplateWidth + 2) * CORNER_RATIO, (cardTemplateWidth + 2) * CORNER_RATIO, paint);

        Bitmap bm = Bitmap.createBitmap(orientWidth, orientWidth, Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(bm);

        p.setAlpha(255);

        tmpCanvas.drawRoundRect(new RectF(borderSize, borderSize, cardTemplateWidth + borderSize, cardTemplateHeight + borderSize), radius, radius, p);

        // DST_OUT clears the mask wherever the temporary bitmap's rounded rect is opaque, leaving
        // a transparent card-shaped hole.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskCanvas.drawBitmap(bm, new Matrix(), p);
    }


    /**
     * Repeats the card_bg drawable in both directions to fill the mask before the window is cut
     * out.
     */
    private Paint createFillPaint() {
        final Bitmap fillTex = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.card_bg);
        final BitmapShader bmpShader = new BitmapShader(fillTex, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShader(bmpShader);

        return fillPaint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Built on the first draw, when getWidth and getHeight hold the laid-out size, and rebuilt when that size changes.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            initBorder();
        }


        super.onDraw(canvas);

        if (!extract) {
            canvas.drawBitmap(mask, matrix, paint);
        }
    }


    /**
     * Must run after the view has been drawn once, because the window size is 0 before initBorder
     * and Bitmap.createBitmap rejects a zero size.
     */
    public Bitmap getCardPic() {
        Bitmap result = Bitmap.createBitmap(cardTemplateWidth, cardTemplateHeight, Config.ARGB_8888);
        Canvas conversionCanvas = new Canvas(result);

        Matrix m = new Matrix();
        // Shifting by -borderSize moves the window's top-left corner to the origin, so the
        // window-sized result holds only the picture inside it.
        m.postTranslate(-borderSize, -borderSize);
        conversionCanvas.setMatrix(m);

        this.extract = true;
        draw(conversionCanvas);
        this.extract = false;

        // Scale the picture to our scale
        int orientTmpWidth = PIC_WIDTH;
        // The output is 640 by (int)(640 * CARD_RATIO) = 403 pixels; the unscaled copy is recycled
        // because only the scaled one is returned.
        int orientTmpHeight = (int) (orientTmpWidth * CARD_RATIO);

        Bitmap scaledResult = Bitmap.createScaledBitmap(result, orientTmpWidth, orientTmpHeight, true);
        result.recycle();

        return scaledResult;
    }
}
