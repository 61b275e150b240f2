/*
 * Shows a redeemed coupon as an image, a title and a body text taken from the coupon's first offer
 * page, with a fifteen-minute countdown from the OfferManager redeem time. onCreate loads the
 * coupon and page for the OFFER_ID extra, calls trackRedeem, then binds and fills the views.
 * onResume restarts the countdown, logs an analytics event and sets full brightness, and onPause
 * cancels the countdown. Text, color and spinner state are recomputed from getRedeemTime and the
 * current clock at each update. finish returns the redeem time captured in onCreate as the "time"
 * extra.
 */
package de.belnoza.ui.offers.coupon;

import android.app.Activity;
import android.content.Intent;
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
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.greendomain.Store;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DisplayCouponTextActivity extends BaseActivity {

    private ImageView couponImageView;

    private TextView titleTextView;

    private TextView couponTextView;

    private ImageView couponRedeemedSpinner;

    private TextView couponRedeemedTextView;

    private Coupon offer;

    /**
     * First page of the offer; it supplies the title and body text, while the image still comes
     * from the coupon.
     */
    private OfferPage page;

    @Inject
    OfferManager offerManager;

    @Inject
    StoreManager storeManager;

    @Inject
    FlurryHelper flurryHelper;

    private CountDownTimer timer;

    /**
     * 900000 ms, the fifteen minutes of validity after redemption.
     */
    private static long MAX_TIME = 15 * 60 * 1000;

    /**
     * Redeem time captured in onCreate and returned by finish.
     */
    long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_offer_redeem_screen_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String offerId = getIntent().getStringExtra("OFFER_ID");

        offer = offerManager.getCouponById(offerId);

        // Page number 1 is requested, and the title and body shown come from it alone.
        page = offerManager.getPageByOfferIdAndPage(offerId, 1);

        // A coupon that cannot be found fails here with a NullPointerException, and a non-numeric
        // provider id fails with a NumberFormatException from Long.parseLong.
        Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));

        getSupportActionBar().setTitle(store.getName());

        // Called on every creation, with no isRedeemed check, and before the redeem time is read
        // below.
        offerManager.trackRedeem(offer);

        time = offerManager.getRedeemTime(offer);

        initView();
        fillUi();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending image load into couponImageView so it does not land in a destroyed
        // activity's view.
        ImageLoader.getInstance().cancelDisplayTask(couponImageView);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the timer that fillUi started in onCreate with one based on the current clock;
        // initTimer cancels the old timer first.
        initTimer();
        flurryHelper.trigger("redeemed coupon displayed", offer, true);
        // make screen brightness full
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // 1.F is the maximum brightness override for this window.
        layout.screenBrightness = 1.F;
        getWindow().setAttributes(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No ticks while paused; onResume creates a fresh timer.
        if (timer != null)
            timer.cancel();
        // Ends the timed event opened in onResume under the same name.
        flurryHelper.endTimedEvent("redeemed coupon displayed");
        flurryHelper.trigger("redeemed coupon back");
    }

    @Override
    public void finish() {
        Intent intent = new Intent();

        // Every finish call, including the up-arrow one, returns RESULT_OK with this value.
        intent.putExtra("time", time);

        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.display_coupon_text_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The up arrow enabled in onCreate is routed through finish so that the result is set.
        case android.R.id.home:
            finish();
            return true;
        default:
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onEndSession in onStop.
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /*
     * Method gets screen elements from layout and assign them to correct screen objects.
     */
    private void initView() {
        couponImageView = (ImageView) findViewById(R.id.display_coupon_image);
        titleTextView = (TextView) findViewById(R.id.display_coupon_subtitle);
        couponTextView = (TextView) findViewById(R.id.coupon_text);
        couponRedeemedTextView = (TextView) findViewById(R.id.coupon_redeemed_text);
        couponRedeemedSpinner = (ImageView) findViewById(R.id.coupon_redeemed_spinner);
    }

    /*
     * Method fill screen elements with data to display.
     */
    private void fillUi() {
        String url = offer.getPic_url();
        ImageLoader.getInstance().displayImage(url, couponImageView);
        // Title and body come from the page, whereas the barcode screen uses the coupon's own
        // title.
        titleTextView.setText(page.getTitle());
        couponTextView.setText(page.getText());
        fillRedeemedText(generateRedeemText());

        // Some calculations for counter during coupon was redeemed.
        initTimer();
    }

    /*
     * This method calculates remaining time to expire.
     */
    private void initTimer(){
        if (timer != null)
            timer.cancel();
        long redeemTime = offerManager.getRedeemTime(offer);
        // For example, a coupon redeemed 300000 ms ago leaves 600000 ms. A value of zero or less
        // makes CountDownTimer call onFinish right after start.
        long remainingTime = MAX_TIME - (System.currentTimeMillis() - redeemTime);

        timer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long l) {
                // Posted through the spinner view; a tick refreshes only the text, not its color
                // or the spinner.
                couponRedeemedSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        couponRedeemedTextView.setText(generateRedeemText());
                    }
                });
            }

            @Override
            public void onFinish() {
                couponRedeemedSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The final update reruns fillRedeemedText, which rechecks the clock and
                        // can switch to the expired style.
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
        // Strict less-than: at 900000 ms elapsed the coupon counts as expired.
        boolean redeemable = ((System.currentTimeMillis() - redeemTimeLong) < MAX_TIME);
        String redeemText = "";

        if (redeemable) {
            long remainingTime = MAX_TIME - (System.currentTimeMillis() - redeemTimeLong);

            // 600000 ms gives 10 minutes and 600 - 600 = 0 seconds, shown as "10:00".
            redeemText = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(remainingTime), TimeUnit.MILLISECONDS.toSeconds(remainingTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime)));
        } else {
            String redeemTime = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offerManager.getRedeemTime(offer));
            // After expiry the redeem date and time are put into the coupon_redeemed_text format.
            redeemText = String.format(getString(R.string.coupon_redeemed_text), redeemTime);
        }

        return redeemText;
    }

    /*
     * This method prepares display bottom line with appropriate color and animation.
     */
    private void fillRedeemedText(String redeemText) {
        long redeemTimeLong = offerManager.getRedeemTime(offer);
        // Rechecked with a fresh clock reading to choose the spinner state and text color.
        boolean redeemable = ((System.currentTimeMillis() - redeemTimeLong) < MAX_TIME);
        if (redeemable) {
            couponRedeemedSpinner.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            couponRedeemedSpinner.startAnimation(animation);
            couponRedeemedTextView.setText(redeemText);
            couponRedeemedTextView.setTextColor(getResources().getColor(R.color.belnoza_text_color_coupon_valid));
        } else {
            // The animation is cleared before the spinner is hidden.
            couponRedeemedSpinner.clearAnimation();
            couponRedeemedSpinner.setVisibility(View.GONE);
            couponRedeemedTextView.setText(redeemText);
            couponRedeemedTextView.setTextColor(getResources().getColor(R.color.belnoza_text_color_coupon_invalid));
        }
    }

}
