package ui.bindings;

import android.widget.ImageView;

import viewbinding.ViewBinding;

public final class TwoImageBinding implements ViewBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;

    /**
     * Both arguments are image views; only their order decides which one is first.
     */
    public TwoImageBinding(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
