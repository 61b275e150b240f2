/*
 * Shows a bitmap passed to setImageBitmap as a stretchable background instead of as the image. The
 * bitmap is first scaled to a square whose side BelnozaNinePatch.getDim returns for an input of
 * 120. BelnozaNinePatch.createNinePatch then turns the scaled bitmap into the drawable.
 */
package de.belnoza.ui.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.belnoza.util.BelnozaNinePatch;

public class Image9PatchView extends ImageView {

    public Image9PatchView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Drawable drawable = generate9Patch(bitmap);

        // The superclass setImageBitmap is not called, so the image content itself stays
        // unchanged.
        setBackground(drawable);
    }

    private Drawable generate9Patch(Bitmap bmp) {
        int dim = BelnozaNinePatch.getDim(getContext(), 120);
        Bitmap bitmap = Bitmap.createScaledBitmap(bmp, dim, dim, true);

        return BelnozaNinePatch.createNinePatch(getContext(), bitmap);
    }
}
