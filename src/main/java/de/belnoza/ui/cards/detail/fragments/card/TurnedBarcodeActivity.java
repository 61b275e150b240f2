/*
 * Shows one loyalty card's barcode over a banner coloured from the card provider's logo.
 * createIntent puts the card's raw resource path into the intent; onCreate reads it back, loads
 * the card through loyaltyCardService, and finishes at once if the lookup yields null. The logo
 * bitmap decides the banner colour, which picks a dark or light toolbar theme before
 * setContentView; fillUi and loadBanner then paint the barcode, status bar, banner and toolbar
 * title. onResume sets the window to full brightness each time the screen comes back.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.belnoza.base.BaseActivity;
import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.belnoza.R;
import de.belnoza.syncclient.path.ResourcePath;

public class TurnedBarcodeActivity extends BaseActivity {

    /**
     * Key under which createIntent stores the card's raw path; onCreate reads the same key.
     */
    public static final String INTENT_KEY_CARD_IDENTITY = "CARD_IDENTITY";

    /**
     * Filled by TurnedBarcodeActivity_ViewBinding through lookups by id, so they can only be found
     * once the layout has been set.
     */
    @BindView View storeLogoLayout;
    @BindView ImageView storeLogoBanner;
    @BindView BarcodeView barcodeView;

    @BindView Toolbar toolbar;

    /**
     * Set by TurnedBarcodeActivity_MembersInjector as plain instances; onCreate uses
     * loyaltyCardService and providerLogoService directly, so injection has to happen before it.
     */
    LoyaltyCardService loyaltyCardService;
    BarcodeManager barcodeManager;
    LoyaltyProviderLogoService providerLogoService;
    ProviderManager providerManager;

    private LoyaltyCardPlus loyaltyCardPlus;
    /**
     * Set on the first home tap; after that, further home taps return false without calling finish
     * again.
     */
    private boolean pendingExtActivityStart = false;

    public static Intent createIntent(Context context, LoyaltyCardPlus loyaltyCardPlus) {
        Intent intent = new Intent(context, TurnedBarcodeActivity.class);
        // Only the card's path travels in the intent, as a raw string, and the card itself is
        // reloaded in onCreate.
        intent.putExtra(INTENT_KEY_CARD_IDENTITY, loyaltyCardPlus.getLoyaltyCard().getPath().toRawPath());
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Example: a second home tap while finishing returns false; any item other than home goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (pendingExtActivityStart) {
                return false;
            }
            pendingExtActivityStart = true;
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.setEnabled(true);
        barcodeView.setClickable(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // 1f is the top of the 0 to 1 screenBrightness range, so the screen is driven to full
        // brightness while this activity is resumed.
        attr.screenBrightness = 1f;
        getWindow().setAttributes(attr);
    }

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cardIdentity = getIntent().getStringExtra(INTENT_KEY_CARD_IDENTITY);
        // The path string is turned back into a ResourcePath, and the lookup ends in getValue,
        // which may give null; that case is handled right below.
        loyaltyCardPlus = loyaltyCardService.get(ResourcePath.Companion.from(cardIdentity)).g().b().getValue();
        if (loyaltyCardPlus == null) {
            finish();
            return;
        }

        WrappedProvider provider = loyaltyCardPlus.getProvider();
        Bitmap logo = providerLogoService.getLogo(provider).d();

        // One colour derived from the logo drives the theme here and, later in loadBanner, the
        // status bar colour, banner background and title colour.
        int barcodeBackgroundColor = ColorHelper.INSTANCE.getBannerBackgroundColor(logo);
        if (ColorHelper.INSTANCE.isDarkColor(barcodeBackgroundColor)) {
            // The theme is applied before setContentView so the layout inflated next picks it up.
            setTheme(R.style.Theme_Belnoza2_DarkToolbar);
        } else {
            setTheme(R.style.Theme_Belnoza2_LightToolbar);
        }

        setContentView(R.layout.turned_barcode_screen);

        View gradientHolder = findViewById(R.id.gradient_holder);
        // Vertical gradient from black at alpha 0x3B (59 of 255, about 23 percent) at the top to
        // fully transparent at the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.argb(0x3B, 0x00, 0x00, 0x00), Color.argb(0x00, 0x00, 0x00, 0x00)});
        gradientHolder.setBackgroundDrawable(gradientDrawable);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The action bar calls run only when getSupportActionBar returns one.
        if (ab != null) {
            ab.a(provider.getName());
            ab.b(true);
        }

        fillUi(provider, logo, barcodeBackgroundColor);
    }

    private void fillUi(WrappedProvider provider, Bitmap logo, int bannerBackgroundColor) {
        // onCreate already returns early when the card is null, so this check only matters for
        // another caller.
        if (loyaltyCardPlus != null) {
            barcodeView.setBarcode(loyaltyCardPlus.getBarcode());
            loadBanner(provider, logo, bannerBackgroundColor);
        }
    }

    private void loadBanner(WrappedProvider storeProvider, Bitmap logo, int bannerBackgroundColor) {
        setStatusBarColor(ColorHelper.INSTANCE.createSystemBarDarkColor(bannerBackgroundColor));
        storeLogoLayout.setBackgroundColor(bannerBackgroundColor);

        // The title is black by default; for a dark banner it turns white, and the white back
        // arrow drawable id is passed to the action bar.
        int toolbarTitleColor = Color.BLACK;
        if (ColorHelper.INSTANCE.isDarkColor(bannerBackgroundColor)) {
            toolbarTitleColor = Color.WHITE;
            getSupportActionBar().b(R.drawable.ic_arrow_back_white_24dp);
        }
        toolbar.setTitleTextColor(toolbarTitleColor);

        // The banner drawable is built from the logo bitmap and the provider's isCustom flag.
        StoreLogoBannerDrawable drawable = new StoreLogoBannerDrawable(logo, storeProvider.isCustom());
        storeLogoBanner.setBackground(drawable);
    }
}
