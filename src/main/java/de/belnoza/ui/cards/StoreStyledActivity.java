/*
 * Resolves the provider named by an intent extra, derives colors from its logo, and chooses the
 * activity theme from those colors. getProvider looks the provider up through providerManager and
 * caches it, and getLogo asks logoService for that provider's bitmap. initColors turns the logo
 * into a primary color, a darker system-bar shade, a flag for whether white text is readable, and
 * an accent. onResume and setContentView both rerun initColors, so providerManager and logoService
 * must be injected before either is called.
 */
package de.belnoza.ui.cards;

import android.graphics.Bitmap;
import android.graphics.Color;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.monads.Optional;
import de.belnoza.common.stores.StoreColorOverrides;
import de.belnoza.common.stores.Stores;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.belnoza.R;
import de.belnoza.syncclient.path.ResourcePath;

import unnamed.DiagnosticLog;

/**
 * A base class using a provider id from the intent to provide the provider as well as stylings
 * derived from its logo. The theme of the activity is chosen from these colors.
 */
public abstract class StoreStyledActivity extends BaseActivity implements StoreStyleProvider {

    public static final String INTENT_KEY_PROVIDER_IDENTITY = "PROVIDER_IDENTITY";

    private WrappedProvider provider;
    private boolean isAccentLightOk;
    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorAccent;

    ProviderManager providerManager;

    LoyaltyProviderLogoService logoService;

    @Override
    public int getAccentedTextColorForWhiteBg() {
        float[] hsv = new float[3];
        Color.colorToHSV(getColorPrimary(), hsv);
        // Caps the HSV value at 0.65 and keeps hue and saturation. For example, a value of 0.9
        // becomes 0.65, while a value of 0.4 is left unchanged.
        hsv[2] = Math.min(hsv[2], 0.65f);
        return Color.HSVToColor(hsv);
    }

    @Override
    public int getColorAccent() {
        return colorAccent;
    }

    @Override
    public int getColorPrimary() {
        return colorPrimary;
    }

    @Override
    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    @Override
    public Bitmap getLogo() {
        DiagnosticLog.debug("StoreStyledActivity: getLogo called");
        return (Bitmap) logoService.getLogo(getProvider()).d();
    }

    @Override
    public int getPrimaryAccentTextColor() {
        // A true flag means the primary color is not too light for white text, so white is
        // returned; otherwise black is returned.
        if (!isAccentLightOk) {
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }

    @Override
    protected void onResume() {
        //make sure the provider is loaded again
        provider = null;
        // The cached provider is cleared before super.onResume and the colors are recomputed after
        // it, so the next getProvider call reads from the provider manager again.
        super.onResume();
        initColors();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The colors must be known before setTheme, and setTheme must come before
        // super.setContentView for the chosen theme to reach the inflated layout.
        initColors();

        //set theme based on primary color prior to calling content view
        if (isAccentLightOk) {
            setTheme(R.style.Theme_Belnoza2_DarkToolbar);
        } else {
            setTheme(R.style.Theme_Belnoza2_LightToolbar);
        }

        super.setContentView(layoutResID);
    }

    private void initColors() {
        colorPrimary = primaryColorForStore();
        colorPrimaryDark = ColorHelper.INSTANCE.createSystemBarDarkColor(colorPrimary);
        isAccentLightOk = !ColorHelper.INSTANCE.isTooLightForWhiteText(colorPrimary);
        // This runs last because getAccentColorForStore can clear isAccentLightOk, which then also
        // changes the theme and the text color.
        colorAccent = getAccentColorForStore(getProvider());
    }

    private int primaryColorForStore() {
        Bitmap logo = getLogo();
        return ColorHelper.INSTANCE.getBannerBackgroundColor(logo);
    }

    private int getAccentColorForStore(WrappedProvider provider) {
        if (provider instanceof WrappedProvider.PredefinedProvider) {
            String legacyId = ((WrappedProvider.PredefinedProvider) provider).getLegacyId();
            // For ADAC the flag is forced to false regardless of the logo color. This also selects
            // the light-toolbar theme and black accent text.
            if (Stores.ADAC.getLegacyId().equals(legacyId)) {
                isAccentLightOk = false;
            }
        }

        // When a store override color exists, it replaces the black or white default.
        Integer overrideColor = StoreColorOverrides.INSTANCE.getStoreOverrideColor(provider);
        if (overrideColor != null) {
            return overrideColor;
        }

        if (isAccentLightOk) {
            return Color.WHITE;
        } else {
            return Color.BLACK;
        }
    }

    public WrappedProvider getProvider() {
        if (provider == null) {
            try {
                //get the store
                String providerId = getIntent().getStringExtra(INTENT_KEY_PROVIDER_IDENTITY);
                // A missing provider is raised as a NullPointerException, and an
                // IllegalArgumentException from the lookup becomes an Error, so this method never
                // returns null.
                provider = (WrappedProvider) ((Optional) providerManager.get(ResourcePath.Companion.from(providerId)).g().b()).getValue();

                if (provider == null) {
                    throw new NullPointerException("provider does not exist");
                }
            } catch (IllegalArgumentException e) {
                throw new Error("Provider id is not set", e);
            }
        }
        return provider;
    }

}
