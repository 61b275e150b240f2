/*
 * Shows a store card's number in large form with the store's logo as a banner, for cases where the
 * card could not be scanned. onCreate reads the card id from the intent, loads the card and its
 * store, and fills in the number text. It then raises the window to full brightness and builds the
 * banner and action bar backgrounds from one scaled bitmap. The start, pause and stop callbacks
 * record Flurry analytics sessions and events.
 */
package de.belnoza.ui.cards.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.flurry.android.FlurryAgent;

import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.BelnozaInputHelper;
import de.belnoza.util.BelnozaNinePatch;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

public class DidNotScanActivity extends BaseActivity {

    @InjectView(2131493143)
    ImageView logoBanner;

    @InjectView(2131493145)
    TextView didNotScanNumber;

    @Inject
    StoreCardManager scpm;

    @Inject
    StoreManager spm;

    @Inject
    BannerManager bannerManager;

    @Inject
    FlurryHelper flurryHelper;

    /**
     * Both are loaded once in onCreate and read later by loadBanner.
     */
    private StoreCard sc;
    private Store store;
    @Inject
    StoreLogoService storeLogoService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903108);

        // action bar with back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get the required objects
        long scId = getIntent().getLongExtra("STORECARD_ID", -1L);

        // The intent must carry the id of an existing card, since the card and the store found
        // through it are used right away. When the extra is missing, the id defaults to -1.
        sc = scpm.getById(scId);
        store = spm.getById(sc.getStoreId());

        // set the title and banner
        getSupportActionBar().setTitle(store.getName());


        String barcodeId = sc.getBarcodeId();

        if (barcodeId != null) {
            didNotScanNumber.setText(BelnozaInputHelper.formatCustomerIdReverse(barcodeId));
        }

        // Both checks can apply. A rewritten formatted id, when present, overwrites the text set
        // from the raw barcode id, so it takes precedence.
        if (sc.getFormattedBarcodeIdAfterRewrite() != null) {
            didNotScanNumber.setText(sc.getFormattedBarcodeIdAfterRewrite());
        }


        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Screen brightness is a fraction from 0 to 1, so 1F sets this window to the maximum.
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);

        loadBanner(store);
    }


    // starts the Flurry session
    @Override
    public void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    protected void onPause() {

        // onPause runs whenever the activity leaves the foreground, not only on back navigation,
        // so both events are recorded in either case.
        flurryHelper.endTimedEvent("customer id view displayed");
        flurryHelper.trigger("customer id view back");

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Returning false for other items lets the framework handle them.
        switch (item.getItemId()) {
            case android.R.id.home:
                // when the home button is clicked return to the previous activity
                finish();
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Non-custom stores first try the banner manager's image. Custom stores, or a banner lookup
     * that returns null, fall back to the stored logo for the store id. Either way, the image is
     * scaled to a square whose side is BelnozaNinePatch.getDim(this, 86).
     */
    private void loadBanner(Store store) {
        // default banner
        byte[] imgdata = null;

        // get banner when its a global store
        if (!store.getIsCustom()) {
            imgdata = bannerManager.getBanner(store);
        }

        Bitmap b2 = BitmapBlobHelper.convertBLOB2Bitmap(imgdata != null ? imgdata : storeLogoService.getStoreLogo(store.getId()));

        int logoBannerHeight = BelnozaNinePatch.getDim(this, 86);

        // b2 must be non-null here for scaling to work. The true flag applies bilinear filtering
        // while scaling.
        Bitmap asBitmap = Bitmap.createScaledBitmap(b2, logoBannerHeight, logoBannerHeight, true);
        Drawable asDrawable = BelnozaNinePatch.createNinePatch(this, asBitmap);

        // show the logo banner
        logoBanner.setVisibility(View.VISIBLE);

        // when its a global banner load the 9 patch
        if (!store.getIsCustom()) {

            // Non-custom images fill the view background as a nine-patch.
            logoBanner.setBackgroundDrawable(asDrawable);

        } else {

            // draw the image, this image has no 9 overhead, because its user generated

            logoBanner.setImageBitmap(asBitmap);
            // Custom images are drawn as the view's image, over a black-alpha background derived
            // from the same bitmap.
            logoBanner.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(asBitmap));

        }

        // Runs for both store types, so the action bar always takes a black-alpha background built
        // from the same scaled bitmap.
        getSupportActionBar().setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(asBitmap));

    }

}
