/*
 * Shows a redeemed coupon as a barcode image with its code text, plus a fifteen-minute countdown
 * measured from the redeem time held by OfferManager. onCreate loads the coupon named by the
 * OFFER_ID extra, tracks a redemption if none is recorded, then binds the views and fills them.
 * onResume restarts the countdown, logs an analytics event and raises window brightness, while
 * onPause stops the countdown. Every redeem-state check rereads getRedeemTime and the clock, so
 * the countdown text, its color and the spinner all follow that one timestamp. finish hands the
 * redeem time back to the caller as the "time" extra.
 */
package de.belnoza.ui.offers.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.belnoza.communication.dto.offers.Coupon;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.BarcodeManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.display.TurnedBarcodeActivity;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DisplayCouponBarcodeActivity extends BaseActivity {

    private ImageView couponImageView;

    private TextView titleTextView;

    private ImageView couponRedeemedSpinner;

    private TextView couponRedeemedTextView;

    private ImageView barcodeImageView;

    private TextView barcodeTextView;

    private Coupon offer;

    @Inject
    OfferManager offerManager;

    @Inject
    StoreManager storeManager;

    @Inject
    FlurryHelper flurryHelper;

    @Inject
    BarcodeManager barcodeManager;

    private CountDownTimer timer;

    /**
     * Length of the redemption window in milliseconds: 15 * 60 * 1000 = 900000, fifteen minutes.
     */
    private static long MAX_TIME = 15 * 60 * 1000;

    /**
     * Redeem time read once in onCreate and returned to the caller by finish.
     */
    long time;

    /**
     * Set when a tap starts TurnedBarcodeActivity and cleared in onResume, so repeated taps before
     * the new screen appears start it only once.
     */
    private boolean pendingExtActivityStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_offer_redeem_screen_barcode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String offerId = getIntent().getStringExtra("OFFER_ID");

        offer = offerManager.getCouponById(offerId);

        // A coupon that cannot be found fails here with a NullPointerException, and a non-numeric
        // provider id fails with a NumberFormatException from Long.parseLong.
        Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));

        getSupportActionBar().setTitle(store.getName());

        // Only a coupon not yet redeemed is tracked, so reopening an already redeemed coupon does
        // not call trackRedeem again.
        if (!offerManager.isRedeemed(offer)) {
            offerManager.trackRedeem(offer);
        }
        time = offerManager.getRedeemTime(offer);

        // initView must run before fillUi, which writes into the view fields that initView sets.
        initView();
        fillUi();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending image load aimed at couponImageView so it does not complete into the
        // view of a destroyed activity.
        ImageLoader.getInstance().cancelDisplayTask(couponImageView);
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.display_coupon_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's up arrow, enabled in onCreate, closes the screen through finish so that
        // the result is set.
        case android.R.id.home:
            finish();
            return true;
        default:
            return false;
        }
    }

    @Override
    public void finish() {
        // Every finish call, including the up-arrow one, passes RESULT_OK with the redeem time
        // captured in onCreate as the "time" extra.
        Intent intent = new Intent();

        intent.putExtra("time", time);

        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fillUi in onCreate already started a timer; initTimer cancels it first, so only one
        // countdown runs, recomputed from the current clock.
        initTimer();
        // Returning from TurnedBarcodeActivity makes the barcode tap usable again.
        pendingExtActivityStart = false;
        flurryHelper.trigger("redeemed coupon displayed", offer, true);

        // make screen brightness full
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // 1.F is the maximum value of this window's brightness override, which holds while the
        // window is shown.
        layout.screenBrightness = 1.F;
        getWindow().setAttributes(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is not in the foreground; onResume starts a new timer.
        if (timer != null)
            timer.cancel();
        // Closes the timed event that onResume opened under the same name.
        flurryHelper.endTimedEvent("redeemed coupon displayed");
        flurryHelper.trigger("redeemed coupon back");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period forms one analytics session.
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    public void barcodeClicked(View v){
        Lg.w("barcode clicked");

        if(!pendingExtActivityStart) {
            pendingExtActivityStart = true;
            Intent intent = new Intent(this, TurnedBarcodeActivity.class);
            intent.putExtra("OFFER_ID", offer.getId());
            startActivity(intent);
        }
    }

    /*
     * Method gets screen elements from layout and assign them to correct screen objects.
     */
    private void initView() {
        couponImageView = (ImageView) findViewById(R.id.display_coupon_image);
        titleTextView = (TextView) findViewById(R.id.display_coupon_subtitle);
        barcodeImageView = (ImageView) findViewById(R.id.barcode);
        barcodeTextView = (TextView) findViewById(R.id.barcode_text);
        couponRedeemedTextView = (TextView) findViewById(R.id.coupon_redeemed_text);
        couponRedeemedSpinner = (ImageView) findViewById(R.id.coupon_redeemed_spinner);
    }

    /*
     * Method fill screen elements with data to display.
     */
    private void fillUi() {

        fillCouponImage();
        fillTitle();
        fillBarcodeImage();
        fillBarcodeText();
        fillRedeemedText(generateRedeemText());

        // Some calculations for counter during coupon was redeemed.
        initTimer();
    }

    /*
     * Method displays image from url.
     */
    private void fillCouponImage() {
        String url = offer.getPic_url();
        ImageLoader.getInstance().displayImage(url, couponImageView);
    }

    private void fillTitle() {
        titleTextView.setText(offer.getTitle());
    }

    /*
     * Method creates image of barcode with appropriate barcode type.
     */
    private void fillBarcodeImage(){
         Bitmap barcode = barcodeManager.getBarcodeAsBitmap(offer);

        // Display Barcode Bitmap
        barcodeImageView.setImageBitmap(barcode);
    }

    /*
     * Method displays number code additionally under barcode.
     */
    private void fillBarcodeText() {
        String barcodeText = offer.getCoupon_code();
        // A null or empty coupon code falls back to the raw barcode data.
        if(barcodeText == null || barcodeText.equals(""))
            barcodeText = offer.getBarcode_data();

        barcodeTextView.setText(barcodeText);
    }

    /*
     * This method calculates remaining time to expire.
     */
    private void initTimer(){
        // Cancelling any earlier timer keeps only one countdown writing to the text view.
        if (timer != null)
            timer.cancel();
        long redeemTime = offerManager.getRedeemTime(offer);
        // Remaining part of the window: a coupon redeemed 145000 ms ago gives 900000 - 145000 =
        // 755000 ms. Once the window has passed, the value is zero or negative, and CountDownTimer
        // then calls onFinish right after start.
        long remainingTime = MAX_TIME - (System.currentTimeMillis() - redeemTime);

        timer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long l) {
                // Updates are posted through the spinner view. A tick refreshes only the text and
                // leaves the color and spinner unchanged.
                couponRedeemedSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        couponRedeemedTextView.setText(generateRedeemText());
                    }
                });
            }

            @Override
            public void onFinish() {
                // At the end the full fillRedeemedText runs; it rechecks the clock and can switch
                // to the expired style.
                couponRedeemedSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        fillRedeemedText(generateRedeemText());
                    }
                });
            }
        }.start();
    };

    /*
     * This method generates text about expire time.
     */
    private String generateRedeemText() {
        long redeemTimeLong = offerManager.getRedeemTime(offer);
        // The coupon is redeemable while less than MAX_TIME has passed since redemption; at
        // exactly 900000 ms it already counts as expired.
        boolean redeemable = ((System.currentTimeMillis() - redeemTimeLong) < MAX_TIME);
        String redeemText = "";

        if (redeemable) {
            long remainingTime = MAX_TIME - (System.currentTimeMillis() - redeemTimeLong);

            // Whole minutes and leftover seconds: 755000 ms gives 12 minutes and 755 - 720 = 35
            // seconds, shown as "12:35".
            redeemText = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(remainingTime), TimeUnit.MILLISECONDS.toSeconds(remainingTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));
        } else {
            String redeemTime = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offerManager.getRedeemTime(offer));
            // After expiry the text shows the redeem date and time through the
            // coupon_redeemed_text format string.
            redeemText = String.format(getString(R.string.coupon_redeemed_text), redeemTime);
        }

        return redeemText;
    }

    /*
     * This method prepares display bottom line with appropriate color and animation.
     */
    private void fillRedeemedText(String redeemText) {
        long redeemTimeLong = offerManager.getRedeemTime(offer);
        // Repeats the test from generateRedeemText with a fresh clock reading to choose the
        // spinner state and text color.
        boolean redeemable = ((System.currentTimeMillis() - redeemTimeLong) < MAX_TIME);
        if (redeemable) {
            // Valid state: a visible rotating spinner and the valid text color.
            couponRedeemedSpinner.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            couponRedeemedSpinner.startAnimation(animation);
            couponRedeemedTextView.setText(redeemText);
            couponRedeemedTextView.setTextColor(getResources().getColor(R.color.belnoza_text_color_coupon_valid));
        } else {
            // Expired state: the animation is cleared before the spinner is hidden, and the
            // invalid text color is used.
            couponRedeemedSpinner.clearAnimation();
            couponRedeemedSpinner.setVisibility(View.GONE);
            couponRedeemedTextView.setText(redeemText);
            couponRedeemedTextView.setTextColor(getResources().getColor(R.color.belnoza_text_color_coupon_invalid));
        }
    }

}
