/*
 * Shows one flyer offer. onCreate builds the header-and-content layout, loads the Flyer named by
 * the OFFER_ID extra through OfferManager, and picks a store logo from a URL, a stored blob or a
 * custom fallback. It then records the open and fills in the texts, the image and the action
 * button. The options menu offers a shortcut to the last used store card for the offer's provider,
 * and the flyer button opens the offer's button URL. The offer id is saved across state changes so
 * the flyer can be fetched again.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.util.DynamicHeightImageView;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.Flyer;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.DisplayCardFromOfferEvent;
import de.belnoza.services.analytics.events.FlyerDisplayedEvent;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.display.DisplayCardActivity;
import de.belnoza.util.ImageLoaderProgressHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

import unnamed.HeaderViewHelper;

public class DisplayFlyerActivity extends BaseActivity {

    @InjectView(R.id.offerlogo) ImageView storeLogo;
    @InjectView(R.id.providerName) TextView providerName;
    @InjectView(R.id.flyer_subtitle) TextView subtitleView;
    @InjectView(R.id.flyer_image) DynamicHeightImageView image;
    @InjectView(R.id.flyer_progress) ProgressBar progress;
    @InjectView(R.id.flyer_text) TextView textView;
    @InjectView(R.id.flyer_button) Button flyerButton;
    @InjectView(R.id.flyer_button_agb) TextView agbTextView;
    @InjectView(R.id.flyer_scrollview) ScrollView scrollView;
    /**
     * Looked up from offerId and read by the menu and click handlers, so it has to be non-null
     * before any of them run.
     */
    Flyer offer;

    String offerId;

    @Inject StoreManager storeManager;
    @Inject ImageLoader imageLoader;
    @Inject BarcodeManager barcodeManager;
    @Inject FlurryHelper flurryHelper;
    @Inject OfferManager offerManager;
    @Inject LikeSubmissionService likeSubmitter;
    @Inject StoreCardManager cardManager;
    @Inject Lazy<Analytics> analytics;
    @Inject StoreLogoService storeLogoService;

    /**
     * Taken from the POSITION extra, with -1 when the extra is missing, and only passed on to the
     * displayed event.
     */
    int position;

	private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The gradient runs from black at alpha 120 of 255 at the top to fully transparent at the
        // bottom, shading the action bar area over the header.
        int topColor = Color.argb(120, 0, 0, 0);
        int bottomColor = Color.argb(00, 0, 0, 0);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ topColor, bottomColor });

        // header and content layouts
        HeaderViewHelper config = new HeaderViewHelper()
                .actionBarBackground(gradientDrawable)
                .headerLayout(2130903116)
                .contentLayout(2130903117)
                .lightActionBar(false);

        setContentView(config.createView(this));
        config.initActionBar(this);

        this.offerId = getIntent().getStringExtra("OFFER_ID");
        // The rest of onCreate dereferences offer, so the OFFER_ID extra must match a flyer known
        // to OfferManager.
        offer = offerManager.getFlyerById(offerId);

        String source = getIntent().getStringExtra("SOURCE");
        this.position = getIntent().getIntExtra("POSITION", -1);

        // A title made only of spaces replaces the activity label, while the provider name is
        // shown in providerName instead.
        getSupportActionBar().setTitle("     ");

        if(offer.getProvider() != null)
            providerName.setText(offer.getProvider().getName());

        // A non-empty logo_url takes priority and is handed to the image loader. For example, with
        // no logo URL, a provider id "42" loads the stored blob for store 42, while "abc" or a
        // missing provider falls through to the custom logo.
        if(!TextUtils.isEmpty(offer.getLogo_url())) {
            String logoUrl = offer.getLogo_url();
            Lg.d("alternative logo set: >" + logoUrl + "<");

            imageLoader.displayImage(logoUrl, storeLogo);
        } else {

            if(offer.getProvider() != null && !TextUtils.isEmpty(offer.getProvider().getId())
                    && TextUtils.isDigitsOnly(offer.getProvider().getId())) {
                // The provider id is parsed as a long here, so only all-digit ids reach this branch.
                byte[] storeLogo = storeLogoService.getStoreLogo(Long.parseLong(offer.getProvider().getId()));
                // The blob is decoded and set in place, without going through imageLoader as the
                // URL branch does.
                Bitmap convertBLOB2Bitmap = BitmapBlobHelper.convertBLOB2Bitmap(storeLogo);
                this.storeLogo.setImageBitmap(convertBLOB2Bitmap);
            }
            else {
                // Without a provider or an all-digit provider id, the custom logo is shown instead.
                Bitmap convertBLOB2Bitmap = BitmapBlobHelper.convertBLOB2Bitmap(storeLogoService.getCustomLogo());
                this.storeLogo.setImageBitmap(convertBLOB2Bitmap);
            }
            
        }

        // The open is tracked before the UI is filled and before the displayed event is sent.
        offerManager.trackOpen(offer);

        fillUi();

        // analytics.get() resolves the Lazy on first use, and later calls on the same Lazy return
        // that same Analytics instance.
        analytics.get().trigger(new FlyerDisplayedEvent(offer, source, position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending load into the flyer image when the activity is destroyed.
        imageLoader.cancelDisplayTask(image);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_card_add, menu);

        // The card item becomes visible only when the provider id is all digits and a last used
        // card exists for it. TextUtils.isDigitsOnly returns true for an empty string.
        if(offer.getProvider() != null && TextUtils.isDigitsOnly(offer.getProvider().getId())) {
	        StoreCard lastUsedCard = cardManager.findLastUsedCardByStore((offer.getProvider().getId()));
	        if(lastUsedCard != null)
	            menu.findItem(R.id.menu_display_card).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_display_card);

        // Runs on every menu preparation, so the card item follows card changes made while the
        // flyer is open. Unlike onCreateOptionsMenu, it makes no all-digits check here.
        StoreCard lastUsedCard = offer.getProvider() != null ? cardManager.findLastUsedCardByStore((offer.getProvider().getId())) : null;
        if(lastUsedCard == null)
            menuItem.setVisible(false);
        else
            menuItem.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow enabled in onCreate simply finishes, which also plays the slide-down exit
        // set in finish.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if(id == R.id.menu_display_card) {
            // Assumes the offer has a provider. The all-digits check mirrors the one used when the
            // item was made visible.
            if(TextUtils.isDigitsOnly(offer.getProvider().getId())) {

                StoreCard lastUsedCard = cardManager.findLastUsedCardByStore((offer.getProvider().getId()));

                if(lastUsedCard != null) {
                    Store store = storeManager.getById(lastUsedCard.getStoreId());
                    analytics.get().trigger(new DisplayCardFromOfferEvent(offer, lastUsedCard, store));
                    Intent i = new Intent(this, DisplayCardActivity.class);

                    // Only the card's row id is put in the intent, under STORECARD_ID.
                    i.putExtra("STORECARD_ID", lastUsedCard.getRowid());

                    startActivity(i);
                }
            }
            // The item counts as handled even when no card was found, so nothing else processes
            // it.
            return true;
        }

        // Other items are reported as unhandled without calling super.
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id is saved; onRestoreInstanceState fetches the flyer again from OfferManager
        // instead of restoring the object.
        outState.putString("offerId", this.offerId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        this.offerId = savedInstanceState.getString("offerId");
        this.offer = offerManager.getFlyerById(offerId);
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void fillUi() {

        String highResPicUrl = offer.getHighres_pic_url();
        // Both sides are turned into doubles so the ratio is not cut by integer division. For
        // example, a splash picture 600 high and 400 wide gives 1.5, which the image view uses to
        // keep the picture's proportions from its width.
        double height = offer.getSplash_pic().getHeight() * 1.0;
        double width = offer.getSplash_pic().getWidth() * 1.0 ;

        double relation = height / width;
        Lg.d("W:" + offer.getSplash_pic().getHeight() + " H:"+ offer.getSplash_pic().getWidth() + "Ratio: " +relation);
        image.setHeightRatio(relation);
        imageLoader.displayImage(highResPicUrl, image, new ImageLoaderProgressHelper(progress, 2000L));
        subtitleView.setText(offer.getTitle());
        textView.setText(offer.getText());
        agbTextView.setText(offer.getAgb());
        flyerButton.setText(offer.getButton_text());

        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        if (offer.isButton_visible()) {
            flyerButton.setVisibility(View.VISIBLE);
        } else {
            flyerButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.flyer_button)
    protected void buttonClicked() {
        // Does nothing when the button is hidden or has no URL. Otherwise it opens the URL with
        // ACTION_VIEW, which throws ActivityNotFoundException if no app can handle it.
        if (!offer.isButton_visible() || TextUtils.isEmpty(offer.getButton_url()))
            return;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(offer.getButton_url()));
        startActivity(browserIntent);
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation after every finish call, including the one from the home item:
        // the activity below gets no enter animation, and this one slides to the bottom.
        overridePendingTransition(0, R.anim.activity_slide_to_bottom);
    }
}
