/*
 * Holds one sign-up card's signup config, wrapped store provider and logo bitmap, plus a ColorInfo
 * derived from the logo and provider. The two color getters read that stored ColorInfo. getBanner
 * and getFittedDrawable build a new drawable from the logo on every call.
 */
package de.belnoza.ui.cards.signup;

import android.graphics.Bitmap;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.common.util.color.ColorInfo;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.ui.parts.recycler_view.Renderable;

import unnamed.FittedBitmapDrawable;
import unnamed.FittedDrawable;

public class SignUp implements Renderable {

    private final SignupConfig signUpConfig;
    private final WrappedProvider provider;
    private final Bitmap logo;
    private final ColorInfo colorInfo;

    public SignUp(SignupConfig signupConfig, WrappedProvider provider, Bitmap logo) {
        this.signUpConfig = signupConfig;
        this.provider = provider;
        this.logo = logo;
        // Computed once at construction; getColorInfo, getColorPrimary and getColorPrimaryDark all
        // return values from this same object rather than recomputing it.
        this.colorInfo = ColorHelper.INSTANCE.generateColorInfoForStoreAndBitmap(logo, provider);
    }


    public WrappedProvider getStore() {
        return provider;
    }

    public StoreLogoBannerDrawable getBanner() {
        // Whether the store is custom is passed to the banner along with the logo.
        return new StoreLogoBannerDrawable(getBitmap(),this.getStore().isCustom());
    }

    public FittedDrawable getFittedDrawable() {
        // Draws the logo as a rectangle with a corner radius of 4.0, using alignment 1 as given.
        FittedBitmapDrawable drawable = new FittedBitmapDrawable(getBitmap(), FittedDrawable.Shape.RECTANGLE);
        drawable.setCornerRadius(4.0F);
        drawable.setAlignment(1);
        return drawable;
    }

    public ColorInfo getColorInfo() {
        return colorInfo;
    }

    public Bitmap getBitmap() {
        return this.logo;
    }

    public int getColorPrimary() {
        return colorInfo.getColorPrimary();
    }

    public int getColorPrimaryDark() {
        return colorInfo.getColorPrimaryDark();
    }

    public SignupConfig getSignUpConfig() {
        return signUpConfig;
    }
}
