/*
 * Screen that shows one online coupon offer. It picks a provider logo, loads the offer picture
 * with a parallax scroll, fills the texts, and sets up a redeem button whose state depends on the
 * validity dates and redeem state; it also offers share and shop actions. onCreate does all setup
 * only when the base class has supplied an offer, then runs fillUi and initListeners and records
 * the open. A tap on redeem goes to the expandable redeem panel; once the panel starts expanding,
 * the button shows the affiliate code and copies it. The shop action opens the bouncer or
 * affiliate URL and reports a redemption event.
 */
package de.belnoza.ui.offers.singlepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.a;
import com.github.ksoichiro.android.observablescrollview.b;

import dagger.Lazy;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.dto.offers.detailed.OnlineIxteRen;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.OnlineCouponDisplayedEvent;
import de.belnoza.services.analytics.events.OnlineCouponRedeemedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.OfferBaseActivity;
import de.belnoza.ui.parts.ExpandableView;
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.ImageLoaderProgressHelper;
import de.belnoza.util.ShareIntentHelper;

import javax.inject.Inject;

public class DisplayOnlineActivity extends OfferBaseActivity<OnlineIxteRen> implements a {

    @Inject
    OfferStateService offerStateService;

    @Inject
    OfferManager offerManager;

    @Inject
    Context mContext;

    @Inject
    LogoService logoService;

    @Inject
    ImageLoader imageLoader;

    @Inject
    Lazy<Analytics> analytics;

    @Inject
    StoreManager storeManager;

    @BindView
    Toolbar toolbar;

    @Inject
    Logger lg;

    @BindView
    FixedHeightToWidthRatioImageView image;

    @BindView
    ProgressBar progress;

    @BindView
    ObservableScrollView scrollView;

    @BindView
    ImageView storeLogo;

    // Text views
    @BindView
    TextView providerName;

    @BindView
    TextView couponTextView;

    @BindView
    TextView agbTextView;

    @BindView
    TextView subtitleView;

    @BindView
    TextView validityView;


    @BindView
    Button redeemButton;

    @BindView
    ExpandableView redeemPanel;

    /**
     * Start activity with given offer
     */
    @Override
    public void onCreate(Bundle intent) {
        super.onCreate(intent);

        // With no offer nothing is set up, so the layout, listeners and tracking below are all
        // skipped.
        if (offer != null) {
            setContentView(R.layout.display_online_coupon_screen);
            setSupportActionBar(toolbar);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // getSerializableExtra returns null when the intent has no SOURCE extra, and that null
            // is passed on to the displayed event.
            final MixpanelInterface.BrataVexSource source =
                    (MixpanelInterface.BrataVexSource) getIntent().getSerializableExtra("SOURCE");

            providerName.setText(offer.getIssuingProvider().getName());



            // The logo comes from the first case that applies. A non-empty logo URL is loaded from
            // that URL. Otherwise an all-digit provider id is read as a store id, e.g. "1234"
            // becomes 1234, and that store's logo tag is looked up. Otherwise a placeholder is
            // shown, so an id such as "12a" ends up with the placeholder.
            if (!TextUtils.isEmpty(offer.getIssuingProvider().getLogo().getUrl())) {

                // offer has url for logo
                String logoUrl = offer.getIssuingProvider().getLogo().getUrl();
                lg.d("alternative logo set: >" + logoUrl + "<");
                imageLoader.displayImage(logoUrl, storeLogo);

            } else if (offer.getIssuingProvider() != null && offer.getIssuingProvider().getId() != null &&
                    TextUtils.isDigitsOnly(offer.getIssuingProvider().getId())) {

                // id is available,
                long storeId = Long.parseLong(offer.getIssuingProvider().getId());


                // try to get logo from store
                Store store = storeManager.getById(storeId);
                Bitmap logo = logoService.getLogoByTagSingle(store.getLogoTag()).b().a();
                storeLogo.setImageBitmap(logo);

            } else {
                // we have nothing

                // try to load a placeholder
                Bitmap placeholder = logoService.getPlaceholderLogoSingle().b().a();
                storeLogo.setImageBitmap(placeholder);


            }

            // Registers this activity for the scroll callbacks, which drive onScrollChanged below.
            scrollView.setScrollViewCallbacks(this);
            // fillUi runs before initListeners, so the redeem button's enabled state is already
            // decided when its click listener is attached.
            fillUi();
            initListeners();

            // Track open of coupon
            offerStateService.trackOpen(offer);

            analytics.get().trigger(
                    new OnlineCouponDisplayedEvent(offer, source)
            );
        }
    }

    /**
     * Fill ui elements with value from offer
     */
    private void fillUi() {
        // 1) Set image
        String image_url = offer.getPic_url();
        lg.d("Load image for offer: " + offer.getId());
        // Picture aspect ratio as height over width, e.g. 300 by 600 gives 0.5; the math is done
        // in double, so a zero width gives Infinity or NaN instead of throwing.
        double offerRatio = offer.getSplashPic().getHeight() * 1.0 / (offer.getSplashPic().getWidth() * 1.0);
        // The logo size is only logged, not used for layout.
        long logoHeight = offer.getIssuingProvider().getLogo().getHeight();
        long logoWidth = offer.getIssuingProvider().getLogo().getWidth();
        lg.d(String.format("H:%s, W:%s -> Ratio: %s", logoHeight, logoWidth, offerRatio));

        image.setHeightRatio(offerRatio);


        // Display image and show progress
        ImageLoaderProgressHelper progressListener = new ImageLoaderProgressHelper(progress, 2000L);
        imageLoader.displayImage(image_url, image, progressListener);

        // 2) TextViews
        if (TextUtils.isEmpty(offer.getExtended_title())) {
            subtitleView.setText(offer.getTitle());
        } else {
            subtitleView.setText(offer.getExtended_title());
        }

        couponTextView.setText(offer.getText());

        redeemButton.setText(R.string.offer_online_redeem);

        agbTextView.setText(offer.getAgb());

        // Checks run in this order: expired, not yet started, already redeemed, otherwise
        // redeemable. An offer whose until time has passed is disabled even if it was redeemed,
        // and a redeemed offer keeps an enabled button that shows the redeemed title.
        if (offer.getValidUntilMillis() < System.currentTimeMillis()) {
            // Offer no longer valid
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_anymore);
        } else if (offer.getValidFromMillis() > System.currentTimeMillis()) {
            // Offer not valid yet
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_yet);
        } else if (offerStateService.isRedeemed(offer)) {
            // already redeemed?
            enableRedeemButtonWithTitle(R.string.offer_redeemed);

            // For redeemed offers this redeem-date text is the final validity text, because the
            // block below only runs for offers not yet redeemed.
            String redeemDate = DateTimeHelper.getDayMonthTimeDateFromMillis(offerStateService.getRedeemTime(offer));
            validityView.setText(String.format(getString(R.string.coupon_redeemed_text), redeemDate));

        } else {
            // enable (valid offer)
            enableRedeemButtonWithTitle(R.string.offer_redeem);

        }

        if (!offerStateService.isRedeemed(offer)) {

            // Example: an offer starting tomorrow shows its from-to date range, while one that has
            // already started, expired ones included, shows only its until date and time.
            if (offer.getValidFromMillis() > System.currentTimeMillis()) {
                // Offer starts in the future, show the date range
                String validFromText = DateTimeHelper.getDayMonthDateFromMillis(offer.getValidFromMillis());
                String validUntilText = DateTimeHelper.getDayMonthDateFromMillis(offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_from_to), validFromText, validUntilText));

            } else {

                // Offer has normal validity set
                String validUntilText = DateTimeHelper.getDayMonthTimeDateFromMillis(offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_to), validUntilText));

            }
        }

    }

    private void initListeners() {

        // The first tap is handled by redeemPanel acting as the click listener. Once the panel
        // starts expanding, onExpandStart replaces that listener with one that only copies the
        // code again, so later taps no longer reach the panel.
        redeemButton.setOnClickListener(redeemPanel);

        redeemPanel.setOnExpandListener(new ExpandableView.OnExpandListener() {

            @Override
            public void onExpandStart() {
                String code = offer.getAffiliate_code();
                // A null or empty code shows the no-code text, and the replacement listener then
                // does nothing on tap.
                if (code != null && !code.equals("")) {
                    redeemButton.setText(offer.getAffiliate_code());
                    showCopyPasteToast();
                } else {
                    redeemButton.setText(R.string.offer_online_no_code);
                }
                redeemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (offer.getAffiliate_code() != null &&
                            !offer.getAffiliate_code().equals("")) {
                            showCopyPasteToast();
                        }
                    }
                });
            }

            @Override
            public void onExpandEnd() {

            }

            @Override
            public void onCollapseStart() {

            }

            @Override
            public void onCollapseEnd() {

            }
        });

    }

    private void disableRedeemButtonWithTitle(int resId) {
        redeemButton.setText(resId);
        // setEnabled(false) is what keeps taps out, because setOnClickListener in initListeners
        // makes a view clickable again but does not re-enable it.
        redeemButton.setClickable(false);
        redeemButton.setEnabled(false);
    }

    private void enableRedeemButtonWithTitle(int resId) {
        redeemButton.setText(resId);
        redeemButton.setClickable(true);
        redeemButton.setEnabled(true);
    }

    private void showCopyPasteToast() {
        // Uses the android.text ClipboardManager; setText replaces the clipboard contents with the
        // affiliate code before the toast confirms it.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(offer.getAffiliate_code());
        Toast.makeText(this, getString(R.string.coupon_code_copied_to_clipboard), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Cancel active images
        if (image != null) {
            // The null check guards against an unset image view; a pending image load is cancelled
            // before the activity is torn down.
            imageLoader.cancelDisplayTask(image);
        }

        super.onDestroy();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Parallax: the picture moves down by 70% of the scroll, e.g. scrolling 100 px shifts it
        // 70 px, so it appears to scroll up only 30 px.
        ViewCompat.setTranslationY(image, scrollY * 0.7f);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(b scrollState) {

    }

    @OnClick
    protected void sendViaMailClicked() {
        // The chooser lets the user pick an app for the share intent built from the offer and
        // provider name, titled with the mail_share string.
        startActivity(Intent.createChooser(
                ShareIntentHelper.createShareMailOnlineCouponIntent(mContext, offer, offer.getIssuingProvider().getName(), this),
                getString(R.string.mail_share))
        );
    }

    @OnClick
    protected void shopButtonClicked() {
        // The bouncer URL is preferred; the affiliate URL is used only when it is empty, and with
        // neither URL the tap does nothing.
        String url = ShareIntentHelper.getBouncerUrl(offer);

        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(offer.getAffiliate_url())) {
                url = offer.getAffiliate_url();
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Intent shopNowIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The redemption event fires only once a URL exists, and before the browser activity
        // starts.
        analytics.get().trigger(
                new OnlineCouponRedeemedEvent(offer)
        );
        startActivity(shopNowIntent);
    }
}
