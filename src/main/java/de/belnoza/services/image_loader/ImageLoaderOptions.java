package de.belnoza.services.image_loader;

import android.graphics.Bitmap;

import de.belnoza.belnoza.R;

import unnamed.arl;
import unnamed.arv;
import unnamed.asi;

public enum ImageLoaderOptions {

    DEFAULT,
    MARKTJAGD,
    FADE_IN,
    OFFER_SPLASH;

    /**
     * Option sets are built once when the enum class loads and are shared by every caller. DEFAULT
     * and MARKTJAGD use identical settings.
     */
    private static arl defaultOptions = new arl.a()
            .a(R.drawable.image_not_found_placeholder)
            .a(arv.EXACTLY_STRETCHED)
            .b(false)
            .c(true)
            .a(true)
            .a(Bitmap.Config.RGB_565)
            .a();

    private static arl marktjagdOptions = new arl.a()
            .a(R.drawable.image_not_found_placeholder)
            .a(arv.EXACTLY_STRETCHED)
            .b(false)
            .c(true)
            .a(true)
            .a(Bitmap.Config.RGB_565)
            .a();

    private static arl fadeInOptions = new arl.a()
            .a(R.drawable.image_not_found_placeholder)
            .a(arv.EXACTLY_STRETCHED)
            .b(false)
            .c(true)
            .a(true)
            .a(Bitmap.Config.RGB_565)
            .a(new asi(250))
            .a();

    /**
     * Differs from fadeInOptions only in scaling: arv.EXACTLY instead of arv.EXACTLY_STRETCHED.
     */
    private static arl offerSplashOptions = new arl.a()
            .a(R.drawable.image_not_found_placeholder)
            .a(arv.EXACTLY)
            .b(false)
            .c(true)
            .a(true)
            .a(Bitmap.Config.RGB_565)
            .a(new asi(250))
            .a();

    /**
     * DEFAULT, and any constant added later without its own branch, falls through to
     * defaultOptions.
     */
    public arl getOptions() {
        if (this == MARKTJAGD) {
            return marktjagdOptions;
        } else if (this == FADE_IN) {
            return fadeInOptions;
        } else if (this == OFFER_SPLASH) {
            return offerSplashOptions;
        } else {
            return defaultOptions;
        }
    }

}
