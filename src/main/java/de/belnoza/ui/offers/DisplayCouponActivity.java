/*
 * Shows one coupon and lets the user like it, read its terms and redeem it. onCreate reads the
 * "OFFER_ID" intent extra, loads the Coupon from OfferManager and the provider Store from
 * StoreManager for the action bar title, records the open, fills the views and posts a
 * DisplayCouponEvent. The @Inject fields are filled by the inject adapter and the view fields by
 * the view injector; both sets must be in place before onCreate reads them. Redeeming shows a
 * confirmation dialog, then starts a text or barcode screen for a result, and onActivityResult
 * rewrites the validity line with the returned redeem time.
 */
package de.belnoza.ui.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.Coupon;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.ForApplication;
import de.belnoza.enums.BarcodeFormat;
import de.belnoza.enums.OfferType;
import de.belnoza.events.display.DisplayCouponEvent;
import de.belnoza.events.offers.CouponLikedEvent;
import de.belnoza.events.offers.CouponRedeemedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.offers.coupon.DisplayCouponBarcodeActivity;
import de.belnoza.ui.offers.coupon.DisplayCouponTextActivity;
import de.belnoza.ui.parts.ExpandableView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.ImageLoaderProgressHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

public class DisplayCouponActivity extends BaseActivity {

    /**
     * Request code for the redeem screen started from the confirmation dialog; onActivityResult
     * acts only on results carrying it.
     */
    static final int REQUEST_CODE = 0x1111;

    @InjectView(R.id.display_coupon_subtitle) TextView subtitleView;
    @InjectView(R.id.display_coupon_validity) TextView validityView;
    @InjectView(R.id.display_coupon_image) DynamicHeightImageView image;
    @InjectView(R.id.display_coupon_image_progress) ProgressBar progress;
    @InjectView(R.id.display_coupon_text_full) TextView textViewFull;
    @InjectView(R.id.display_coupon_redeem_button) Button redeemButton;
    @InjectView(R.id.display_coupon_agb_panel) ExpandableView agbPanel;
    @InjectView(R.id.display_coupon_agb_content_text) TextView agbTextView;
    @InjectView(R.id.coupon_like_icon) ImageView likeIcon;

    /**
     * Filled by the inject adapter's injectMembers; offerManager is read as early as onCreate.
     */
    @Inject LikeSubmissionService likeSubmitter;
    @Inject OfferManager offerManager;
    @Inject StoreManager storeManager;
    @Inject FlurryHelper flurryHelper;
    @ForApplication @Inject Context mContext;

    /**
     * offer and offerId are the state every handler reads; offerId is also saved across
     * instance-state restoration.
     */
    int imageHeight;
    Bitmap bitmap;
    Coupon offer;
    String offerId;
    Toast notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_coupon_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra yields a null id, and the lookup result is used below without a null
        // check.
        offerId = getIntent().getStringExtra("OFFER_ID");
        offer = offerManager.getCouponById(offerId);
        // The provider id is stored as a string and parsed to a long for the store lookup; a
        // non-numeric id throws NumberFormatException.
        Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));
        getSupportActionBar().setTitle(store.getName());

        offerManager.trackOpen(offer);

        // fillUi runs after offer is loaded and after setContentView, because it reads both the
        // coupon and the view fields.
        fillUi();

        EventBus.getDefault().post(new DisplayCouponEvent(offer));
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    /**
     * Starts the "coupon displayed" event on every resume with the extra true flag; onPause ends
     * it by the same name, so each visible stretch is measured separately.
     */
    @Override
    protected void onResume() {
        super.onResume();
        flurryHelper.trigger("coupon displayed", offer, true);
    }

    @Override
    protected void onPause() {
        // The timed event is ended before super.onPause, and a separate "coupon view back" event
        // is logged on every pause.
        flurryHelper.endTimedEvent("coupon displayed");
        flurryHelper.trigger("coupon view back", offer);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending image load aimed at this view so the loader no longer targets the
        // destroyed screen.
        ImageLoader.getInstance().cancelDisplayTask(image);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.coupon_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the home/up item is handled, by closing the screen; every other item returns false
     * without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
        }
        return retValue;
    }

    /**
     * Stores the id under "offerId", a different key from the "OFFER_ID" intent extra.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("offerId", offerId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Android calls this after onCreate, so the coupon is reloaded after onCreate has already
     * loaded it from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        offerId = savedInstanceState.getString("offerId");
        offer = offerManager.getCouponById(offerId);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon is reloaded by id so later handlers see the manager's current state after the
        // redeem screen returns.
        if (requestCode == REQUEST_CODE) {
            offer = offerManager.getCouponById(offerId);
            // When the result carries no "time" extra, the current time is shown as the redeem
            // time.
            long time = data.getLongExtra("time", System.currentTimeMillis());
            String redeemedText = String.format(getString(R.string.coupon_redeemed_text), DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), time));
            validityView.setText(redeemedText);
            redeemButton.setEnabled(true);
            redeemButton.setText(R.string.offer_redeemed);
            validityView.invalidate();
        }
    }

    private void fillUi() {
        String url = offer.getPic_url();
        // Height divided by width, as doubles, gives the view's height ratio: a 300 by 600 splash
        // picture gives 0.5, so the image is drawn half as tall as it is wide.
        double ratio= (((offer.getSplash_pic().getHeight())*1.0) / ((offer.getSplash_pic().getWidth())*1.0));
        Lg.d("W:" + offer.getSplash_pic().getHeight() + " H:" + offer.getSplash_pic().getWidth() + "Ratio: " + ratio);
        image.setHeightRatio(ratio);
        ImageLoader.getInstance().displayImage(url, image, new ImageLoaderProgressHelper(progress, 2000L));
        subtitleView.setText(offer.getTitle());
        textViewFull.setText(offer.getText());
        agbTextView.setText(offer.getAgb());


        // Checked in order: expired, not yet valid, redeemed, otherwise redeemable. An expired
        // coupon that was also redeemed therefore shows the disabled "not valid anymore" label,
        // not the redeemed label.
        if (offer.getValidUntilMillis() < System.currentTimeMillis()) {
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_anymore);
        } else if (offer.getValidFromMillis() > System.currentTimeMillis()) {
            disableRedeemButtonWithTitle(R.string.coupon_not_valid_yet);
        } else if (offerManager.isRedeemed(offer)) {
            enableRedeemButtonWithTitle(R.string.offer_redeemed);
            flurryHelper.trigger("redeemed meta offer displayed", offer);
            String redeemTime = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offerManager.getRedeemTime(offer));
            validityView.setText(String.format(getString(R.string.coupon_redeemed_text), redeemTime));
        } else {
            enableRedeemButtonWithTitle(R.string.offer_redeem);
        }

        // For unredeemed coupons this overwrites the validity line: a future coupon shows its
        // from-to dates without times, and any other coupon, expired ones included, shows its end
        // date with time.
        if (!offerManager.isRedeemed(offer)) {
            if (offer.getValidFromMillis() > System.currentTimeMillis()) {
                String validFrom = DateTimeHelper.getDayMonthDateFromMillis(getApplicationContext(), offer.getValidFromMillis());
                String validUntil = DateTimeHelper.getDayMonthDateFromMillis(getApplicationContext(), offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_from_to), validFrom, validUntil));
            } else {
                String validUntil = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offer.getValidUntilMillis());
                validityView.setText(String.format(getString(R.string.coupon_valid_to), validUntil));
            }
        }

        // The heart icon is set from the stored like state each time the UI is filled.
        if(offerManager.isLiked(offer)){
            likeIcon.setImageResource(R.drawable.heart_large_selected);
        }else{
            likeIcon.setImageResource(R.drawable.heart_large_unselected);
        }
    }

    /**
     * Both clickable and enabled are switched off, so the button neither reacts to taps nor looks
     * active.
     */
    private void disableRedeemButtonWithTitle(int resid) {
        redeemButton.setText(resid);
        redeemButton.setClickable(false);
        redeemButton.setEnabled(false);
    }

    private void enableRedeemButtonWithTitle(int resid) {
        redeemButton.setText(resid);
        redeemButton.setClickable(true);
        redeemButton.setEnabled(true);
    }

    /**
     * Both bounds are strict: with validFrom 1000, validUntil 2000 and the clock at 1000, this
     * returns false and a redeem tap does nothing.
     */
    private boolean isOfferValid() {
        return offer.getValidFromMillis() < System.currentTimeMillis() && offer.getValidUntilMillis() > System.currentTimeMillis();
    }
    /**
     * The visibility is checked before toggling, so the logged event names the action being taken:
     * "hide" when the full text is showing, "show" otherwise.
     */
    @OnClick({R.id.coupon_agb_layout, R.id.display_coupon_agb_content_text})
    protected void agbClicked(View v){
        if(agbPanel.isFullContentVisible()){
            flurryHelper.trigger("hide conditions clicked", offer);
        }else{
            flurryHelper.trigger("show conditions clicked", offer);
        }
        agbPanel.onClick(v);
    }

    /**
     * Toggles the like first, then reads the new state back for the icon, the "coupon liked" event
     * (sent only when the result is liked) and the submission.
     */
    @OnClick(R.id.coupon_like_layout)
    protected void likeClicked(){
        offerManager.toggleLike(offer);
        EventBus.getDefault().post(new CouponLikedEvent(offer));
        if(offerManager.isLiked(offer)) {
            flurryHelper.trigger("coupon liked", offer);
            likeIcon.setImageResource(R.drawable.heart_large_selected);
        }else{
            likeIcon.setImageResource(R.drawable.heart_large_unselected);
        }
        // Submits the offer URL together with the like state after the toggle.
        likeSubmitter.submitLike(offer.getUrl(),offerManager.isLiked(offer));
    }

    /**
     * Acts only while isOfferValid holds; outside the window a tap has no effect.
     */
    @OnClick(R.id.display_coupon_redeem_button)
    protected void redeemButtonClicked() {
        if (isOfferValid()) {
            if (!offerManager.isRedeemed(offer)) {
                // An unredeemed coupon first needs confirmation; setCancelable(false) prevents the
                // back key from dismissing the dialog without a choice.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.redeem_dialog_text))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.delete_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                flurryHelper.trigger("coupon redeem message ok");
                                flurryHelper.trigger("redeem meta offer", offer);
                                // Posts the redeemed event on confirmation; this handler makes no
                                // OfferManager call itself.
                                eventBus.post(new CouponRedeemedEvent(offer));
                                Intent intent = null;
                                // A follow-up screen is chosen only for OfferType.COUPON: barcode
                                // format NONE opens the text screen, any other format opens the
                                // barcode screen, and other offer types launch nothing.
                                if (offer.getOfferType().equals(OfferType.COUPON)) {
                                    if (offer.getBarcode_format() == BarcodeFormat.NONE) {
                                        intent = new Intent(DisplayCouponActivity.this, DisplayCouponTextActivity.class);
                                    } else {
                                        intent = new Intent(DisplayCouponActivity.this, DisplayCouponBarcodeActivity.class);
                                    }
                                }
                                if (intent != null) {
                                    Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));
                                    intent.putExtra("OFFER_ID", offerId);
                                    intent.putExtra("PROVIDER", store.getName());
                                    // Started for a result with REQUEST_CODE so onActivityResult
                                    // can show the redeem time, and the button is relabelled as
                                    // redeemed right away.
                                    startActivityForResult(intent, REQUEST_CODE);
                                    redeemButton.setEnabled(true);
                                    redeemButton.setText(R.string.offer_redeemed);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.delete_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                flurryHelper.trigger("coupon redeem message cancel");
                            }

                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // An already redeemed coupon opens its text or barcode screen directly, with no
                // dialog and no result handling.
                Intent intent;
                if (offer.getBarcode_format() == BarcodeFormat.NONE) {
                    intent = new Intent(this, DisplayCouponTextActivity.class);
                } else {
                    intent = new Intent(this, DisplayCouponBarcodeActivity.class);
                }
                Store store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));
                intent.putExtra("OFFER_ID", offerId);
                intent.putExtra("PROVIDER", store.getName());
                startActivity(intent);
            }
        }
    }

}
