/*
 * Shows a single coupon offer and lets the user redeem it. After redemption the code appears as a
 * barcode or as plain text, with a 15-minute countdown. onCreate sets the provider name and logo,
 * then fillUi sets the redeem button and validity text from the offer's valid-from and valid-until
 * times and calls toggleRedeemed. Redeemed state and redeem time live in OfferStateService;
 * toggleRedeemed, initTimer, fillRedeemedText and generateRedeemText read them afresh on each
 * call. A confirmed redeem tap records the redemption before toggleRedeemed runs. The
 * CountDownTimer is cancelled in onPause and, where one exists, rebuilt in onResume.
 */
package de.belnoza.ui.offers.singlepage;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.belnoza.common.barcode.Barcode;
import de.belnoza.common.barcode.view.BarcodeView;
import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.offers.detailed.IxteRen;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.data.dtos.BarcodeFormat;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CouponDisplayedEvent;
import de.belnoza.services.analytics.events.CouponRedeemedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.OfferBaseActivity;
import de.belnoza.ui.parts.FixedHeightToWidthRatioImageView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.ImageLoaderProgressHelper;

import java.util.concurrent.TimeUnit;

import unnamed.DiagnosticLog;
import unnamed.Lazy;
import unnamed.ViewTranslator;

public class DisplayCouponActivity extends OfferBaseActivity<IxteRen> implements ObservableScrollViewCallbacks {

    /**
     * 1000 * 60 * 15 = 900000 ms, which is 15 minutes: the window after the stored redeem time
     * during which the countdown runs.
     */
    private static long MAX_TIME = 1000 * 60 * 15;
    @BindView(R.id.offers_text_page) TextView textViewFull;
    @BindView(R.id.coupon_text) TextView couponTextView;
    @BindView(R.id.barcode_wrapper) LinearLayout barcodeLayout;
    @BindView(R.id.coupon_text_wrapper) LinearLayout textLayout;
    @BindView(R.id.offer_image_image) FixedHeightToWidthRatioImageView image;
    @BindView(R.id.offer_image_header_scrollview) ObservableScrollView scrollView;
    @BindView(R.id.coupon_redeemed_text) TextView couponRedeemedTextView;
    @BindView(R.id.redeem_elements_layout) LinearLayout redeemElementsLayout;
    @BindView(R.id.redeem_button) Button redeemButton;
    @BindView(R.id.redeem_layout) LinearLayout redeemLayout;
    @BindView(R.id.redeemed_layout) LinearLayout redeemedLayout;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.image_progress) ProgressBar imageProgress;
    @BindView(R.id.subtitle_view) TextView subtitleView;
    @BindView(R.id.validity_view) TextView validityView;
    @BindView(R.id.store_name) TextView providerName;
    @BindView(R.id.store_logo) ImageView storeLogo;
    @BindView(R.id.agb_text) TextView agbTextView;
    /**
     * Assigned only by initTimer, so it stays null unless a redeemed coupon has been shown;
     * onResume relies on this to restart only an existing timer.
     */
    private CountDownTimer validityCountdown;
    @BindView(R.id.toolbar) Toolbar toolbar;

    Lazy<Analytics> analytics;
    ImageLoader imageLoader;
    BarcodeManager barcodeManager;
    ProviderManager providerManager;
    LoyaltyProviderLogoService logoService;
    OfferStateService offerStateService;
    OfferManager offerManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (image != null) {
            imageLoader.cancelDisplayTask(image);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while the screen is paused; onResume builds a fresh timer from the
        // remaining time.
        if (validityCountdown != null) {
            validityCountdown.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown from the current remaining time.
        if (validityCountdown != null) {
            validityCountdown.cancel();
            initTimer();
        }
    }

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (offer == null) {
            return;
        }

        setContentView(R.layout.display_coupon_screen);

        setSupportActionBar(toolbar);

        getSupportActionBar().b(true);

        //fetch source from intent
        MixpanelInterface.BrataVexSource source = (MixpanelInterface.BrataVexSource) getIntent().getSerializableExtra("SOURCE");

        if (offer.getIssuingProvider() != null) {
            providerName.setText(offer.getIssuingProvider().getName());
        }

        // Logo source order: a non-empty logo URL on the issuing provider wins. Otherwise, a
        // provider id made only of digits is looked up as a legacy provider id and its logo bitmap
        // is set directly. With neither, storeLogo is left as the layout defines it.
        if (offer.getIssuingProvider() != null
                && offer.getIssuingProvider().getLogo() != null
                && !TextUtils.isEmpty(offer.getIssuingProvider().getLogo().getUrl())) {
            String imageUr = offer.getIssuingProvider().getLogo().getUrl();

            DiagnosticLog.log("alternative logo set: >" + imageUr + "<");

            imageLoader.displayImage(imageUr, storeLogo);

        } else if (offer.getIssuingProvider() != null
                && offer.getIssuingProvider().getId() != null
                && TextUtils.isDigitsOnly(offer.getIssuingProvider().getId())) {
            WrappedProvider store = providerManager.findViaLegacyProviderId(offer.
                    getIssuingProvider().getId()).b().getValue();

            Bitmap mapoImage = logoService.getLogo(store).d();
            storeLogo.setImageBitmap(mapoImage);
        }

        offerStateService.trackOpen(offer);
        // Scroll events drive the parallax shift of the header image in onScrollChanged.
        scrollView.setScrollViewCallbacks(this);

        fillUi();
        analytics.get().trigger(new CouponDisplayedEvent(offer, source));
    }

    private void fillUi() {

        String imageUri = offer.getPic_url();
        // Height divided by width, done in double. A splash 400 high and 600 wide gives 0.667,
        // which is passed to setHeightRatio.
        double ratio = (offer.getSplashPic().getHeight() * 1.0) / (offer.getSplashPic().getWidth() * 1.0);
        DiagnosticLog.log("W:" + offer.getSplashPic().getHeight() + " H:" + offer.getSplashPic().getWidth() + "Ratio: " + ratio);
        image.setHeightRatio(ratio);
        imageLoader.displayImage(imageUri, image, new ImageLoaderProgressHelper(imageProgress, 2000L));

        if (!TextUtils.isEmpty(offer.getExtended_title())) {
            subtitleView.setText(offer.getExtended_title());
        } else {
            subtitleView.setText(offer.getTitle());
        }

        textViewFull.setText(offer.getText());

        agbTextView.setText(offer.getAgb());

        // Button state depends on the validity window. An until time already in the past disables
        // the button as no longer valid. A start time still ahead disables it as not yet valid.
        // Otherwise the button is enabled and labelled as redeemed or redeemable, according to
        // OfferStateService.
        if (offer.getValidUntilMillis() < System.currentTimeMillis()) {
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_anymore);
        } else if (offer.getValidFromMillis() > System.currentTimeMillis()) {
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_yet);
        } else {

            if (offerStateService.isRedeemed(offer)) {
                enableRedeemButtonWithTitle(R.string.offer_redeemed);
                // For a redeemed coupon, the validity line shows when it was redeemed instead of
                // any dates.
                String redeemTimeText = DateTimeHelper.getDayMonthTimeDateFromMillis(offerStateService.getRedeemTime(offer));
                validityView.setText(String.format(getString(R.string.coupon_redeemed_text),
                        redeemTimeText));
            } else {
                enableRedeemButtonWithTitle(R.string.offer_redeem);
            }

        }

        // Only unredeemed coupons get date text. A coupon not yet started shows its from and to
        // days; any other coupon, expired ones included, shows the until time with the hour.
        if (!offerStateService.isRedeemed(offer)) {
            if (offer.getValidFromMillis() > System.currentTimeMillis()) {

                String validFrom = DateTimeHelper.getDayMonthDateFromMillis(offer.getValidFromMillis());
                String validTo = DateTimeHelper.getDayMonthDateFromMillis(offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_from_to), validFrom, validTo));

            } else {
                String validText = DateTimeHelper.getDayMonthTimeDateFromMillis(offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_to), validText));
            }
        }

        // Passing false applies the stored state without layout animation, so a coupon redeemed
        // earlier shows its code and countdown as soon as it opens.
        toggleRedeemed(false);

    }

    private void disableRedeemButtonWithTitle(int titleResource) {
        redeemButton.setText(titleResource);
        redeemButton.setClickable(false);
        redeemButton.setEnabled(false);
    }

    private void enableRedeemButtonWithTitle(int titleResource) {
        redeemButton.setText(titleResource);
        redeemButton.setClickable(true);
        redeemButton.setEnabled(true);
    }

    /**
     * Switches between the redeem controls and the redeemed view, based only on
     * OfferStateService.isRedeemed. Passing true animates the visibility changes.
     */
    private void toggleRedeemed(boolean animate) {

        if (animate) {
            setLayoutTransition(redeemElementsLayout);
        }

        if (offerStateService.isRedeemed(offer)) {

            DiagnosticLog.log("barcode format is : " + offer.getBarcode_format());
            Barcode barcode = generateBarcode();

            // When no barcode can be built, the coupon code is shown as plain text instead.
            if(barcode == null){
                textLayout.setVisibility(View.VISIBLE);
                couponTextView.setText(offer.getCoupon_code());
            }
            else {
                barcodeLayout.setVisibility(View.VISIBLE);

                TextView barcodeText = (TextView) findViewById(R.id.barcode_text);
                BarcodeView barcodeView = (BarcodeView) findViewById(R.id.barcode_view);

                barcodeView.setBarcode(barcode);

                String barcodeString = offer.getCoupon_code();

                // The printed text under the barcode prefers the coupon code and uses the raw
                // barcode data when the code is null or empty.
                if(barcodeString == null || barcodeString.equals("")){
                    barcodeString = offer.getBarcode_data();
                }

                barcodeText.setText(barcodeString);
            }

            // Both initTimer and fillRedeemedText measure from the stored redeem time, so
            // reopening the coupon continues the same 15-minute window rather than starting a new
            // one.
            initTimer();
            fillRedeemedText(generateRedeemText());

            redeemLayout.setVisibility(View.GONE);
            redeemedLayout.setVisibility(View.VISIBLE);

            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, animate ? 300 + 1 : 2);
        } else {
            textLayout.setVisibility(View.GONE);
            barcodeLayout.setVisibility(View.GONE);

            redeemLayout.setVisibility(View.VISIBLE);
            redeemedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the offer has no barcode format or the format parses to Unknown;
     * toggleRedeemed then falls back to text.
     */
    private Barcode generateBarcode() {
        if(TextUtils.isEmpty(offer.getBarcode_format())){
            return null;
        }

        de.belnoza.data.dtos.BarcodeFormat currentFormat = de.belnoza.data.dtos.BarcodeFormat.Companion.valueOf(offer.getBarcode_format());

        if(currentFormat instanceof de.belnoza.data.dtos.BarcodeFormat.Unknown){
            return null;
        }

        // The offer's own format is placed first in the list, followed by CODE_128 and QR_CODE;
        // the result may still be null, which the caller handles.
        return barcodeManager.generateBarcode
                    (offer.getBarcode_data(),
                    new de.belnoza.data.dtos.BarcodeFormat[]{
                            currentFormat,
                            de.belnoza.data.dtos.BarcodeFormat.CODE_128.INSTANCE,
                            de.belnoza.data.dtos.BarcodeFormat.QR_CODE.INSTANCE}
            );
    }

    /**
     * The 300 ms duration here is what the 301 ms scroll delay in toggleRedeemed waits out.
     */
    public static void setLayoutTransition(LinearLayout linearLayout) {
        final LayoutTransition transition = new LayoutTransition();
        linearLayout.setLayoutTransition(transition);
        transition.setDuration(300);
    }

    private void initTimer() {
        long redeemTime = offerStateService.getRedeemTime(offer);
        // Remaining time in the window. For example, redeemed 5 minutes ago gives 900000 - 300000
        // = 600000 ms. If more than 15 minutes have passed, diff is negative, and
        // CountDownTimer.start then calls onFinish at once.
        long diff = MAX_TIME - (System.currentTimeMillis() - redeemTime);

        validityCountdown = new CountDownTimer(diff, 1000) {

            @Override
            public void onTick(long l) {
                // Text updates are posted to the view's message queue; each tick recomputes the
                // text from the clock, not from the tick value l.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        couponRedeemedTextView.setText(generateRedeemText());
                    }
                });
            }

            @Override
            public void onFinish() {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the window has ended, fillRedeemedText switches to the redeemed-at
                        // text, error colour and hidden progress bar.
                        fillRedeemedText(generateRedeemText());
                    }
                });
            }
        };

        validityCountdown.start();
    }

    private void fillRedeemedText(String text) {
        long redeemTime = offerStateService.getRedeemTime(offer);
        // Valid while fewer than 900000 ms have passed since the redeem time; at exactly 15
        // minutes the expired branch applies.
        boolean valid = (System.currentTimeMillis() - redeemTime) < MAX_TIME;
        if (valid) {
            couponRedeemedTextView.setText(text);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        } else {
            couponRedeemedTextView.setText(text);
            couponRedeemedTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), de.belnoza.common.R.color.belnoza_error));
            progressBar.setVisibility(View.GONE);
        }
    }

    private String generateRedeemText() {
        long redeemTime = offerStateService.getRedeemTime(offer);
        boolean valid = (System.currentTimeMillis() - redeemTime) < MAX_TIME;
        String text;
        if (valid) {
            long diff = MAX_TIME - (System.currentTimeMillis() - redeemTime);
            // Formats the remaining time as minutes:seconds. For diff = 605000 ms, toMinutes gives
            // 10, toSeconds gives 605, and 605 - 600 leaves 5, so the text is "10:05".
            text = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
        } else {
            String redeemTimeText = DateTimeHelper.getDayMonthTimeDateFromMillis(offerStateService.getRedeemTime(offer));
            text = String.format(getString(R.string.coupon_redeemed_text), redeemTimeText);
        }
        return text;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Parallax effect: the image moves by 70% of the scroll offset, so scrolling 100 px shifts
        // it down by 70 px.
        ViewTranslator.translateY(image, scrollY * 0.7f);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @OnClick(R.id.redeem_button)
    protected void redeemButtonClicked() {

        // Taps outside the strict validity window are ignored, even though the button may look
        // enabled.
        if (!isOfferValid()) {
            return;
        }

        // Only the first redemption asks for confirmation; choosing no in the dialog leaves the
        // state unchanged.
        if (!offerStateService.isRedeemed(offer)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.b(getString(R.string.redeem_dialog_text))
                    .a(false)
                    .a(getString(R.string.delete_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            analytics.get().trigger(new CouponRedeemedEvent(offer));
                            // The redemption must be recorded before toggleRedeemed, because that
                            // method reads isRedeemed and the redeem time from OfferStateService.
                            offerStateService.trackRedeem(offer);
                            toggleRedeemed(true);
                        }
                    })
                    .b(getString(R.string.delete_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.b().show();

        } else {
            // An already redeemed coupon just shows its code view again, with animation.
            toggleRedeemed(true);
        }
    }

    private boolean isOfferValid()
    {
        // Both bounds are strict, so a tap at exactly validFrom or exactly validUntil returns
        // false.
        return offer.getValidFromMillis() < System.currentTimeMillis()
                && offer.getValidUntilMillis() > System.currentTimeMillis();
    }
}
