/*
 * Runnable that hands a bitmap and a rotation-like integer to the bitmap editor of a
 * CardPicActivity, which lets the update be posted to run later.
 */
package app.ui.pictures;

import android.graphics.Bitmap;

import de.belnoza.ui.cards.detail.pictures.CardPicActivity;
import dl.l_2;

public final class BitmapApplyRunnable implements Runnable {

    public final CardPicActivity activity;

    public final Bitmap bitmap;

    public final l_2 pair;

    public BitmapApplyRunnable(CardPicActivity cardPicActivity, Bitmap bitmap, l_2 pair) {
        this.activity = cardPicActivity;
        this.bitmap = bitmap;
        this.pair = pair;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int stable = CardPicActivity.stable;
        CardPicActivity this$0 = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        l_2 pair = this.pair;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$pair");
        // The pair's second element must be a Number; its int value becomes the second argument of
        // setBitmap. Any other type fails the cast.
        this$0.getBinding().bitmapEditor.setBitmap(this.bitmap, ((Number) pair.b).intValue());
    }
}
