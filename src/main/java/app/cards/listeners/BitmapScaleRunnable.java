/*
 * Hands a captured bitmap to the logo activity's bitmap editor, together with the integer held in
 * the second slot of the captured pair. The activity and the pair are null-checked when run()
 * executes, not when the runnable is built, and the bitmap is passed on without a check.
 */
package app.cards.listeners;

import android.graphics.Bitmap;

import app.core.kotlin.Intrinsics;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;

public final class BitmapScaleRunnable implements Runnable {
    public final CustomStoreLogoActivity activity;

    public final Bitmap bitmap;

    public final types.ResultPair pair;

    public BitmapScaleRunnable(CustomStoreLogoActivity customStoreLogoActivity, Bitmap bitmap, types.ResultPair resultPair) {
        this.activity = customStoreLogoActivity;
        this.bitmap = bitmap;
        this.pair = resultPair;
    }

    @Override
    public final void run() {
        int unset = CustomStoreLogoActivity.UNSET;
        CustomStoreLogoActivity customStoreLogoActivity = this.activity;
        Intrinsics.checkParameterNotNull(customStoreLogoActivity, "this$0");
        Bitmap bitmap = this.bitmap;
        types.ResultPair resultPair = this.pair;
        Intrinsics.checkParameterNotNull(resultPair, "$pair");
        image.BitmapEditor bitmapEditor = customStoreLogoActivity.getBinding().bitmapEditor;
        // second must hold a Number; any other type fails this cast with a ClassCastException.
        bitmapEditor.setBitmap(bitmap, ((Number) resultPair.second).intValue());
    }
}
