/*
 * Shows one online coupon, chosen by the "OFFER_ID" intent extra, with its image, texts, terms,
 * like state and a redeem button. The button's label and enabled state follow the coupon's
 * validity window and redemption state. onCreate loads the offer and its store before fillUi and
 * initListeners run, since both read those fields. Expanding the redeem panel reveals the
 * affiliate code and copies it to the clipboard; the shop button posts a redeemed event and opens
 * the bouncer URL in a browser. Lifecycle hooks open and close an analytics session and a timed
 * display event, and onDestroy cancels the pending image load.
 */
package de.belnoza.ui.offers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.OnlineCoupon;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.ForApplication;
import de.belnoza.events.display.DisplayOnlineCouponEvent;
import de.belnoza.events.offers.OnlineCouponRedeemedEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.services.likes.LikeSubmissionService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.ExpandableView;
import de.belnoza.util.DateTimeHelper;
import de.belnoza.util.ImageLoaderProgressHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.ShareIntentHelper;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

public class DisplayOnlineActivity extends BaseActivity {

	/**
	 * Checked in onActivityResult; results for any other request code get only the superclass
	 * handling.
	 */
	static final int REQUEST_CODE = 4369;

	/**
	 * The injected services must be in place before onCreate's body runs, since it reads
	 * offerManager and storeManager at once.
	 */
	@Inject
	LikeSubmissionService likeSubmitter;
	@Inject
	OfferManager offerManager;
	@Inject
	StoreManager storeManager;
	@Inject
	FlurryHelper flurryHelper;
    /**
     * Application-qualified context used for share intents and for date formatting after an
     * activity result.
     */
    @ForApplication
    @Inject
    Context mContext;

	/**
	 * All view fields must be bound before fillUi, which writes to them.
	 */
	@InjectView(R.id.display_coupon_subtitle)
	TextView subtitleView;
	@InjectView(R.id.display_coupon_validity)
	TextView validityView;
	@InjectView(R.id.display_coupon_image)
	DynamicHeightImageView image;
	@InjectView(R.id.display_coupon_text_full)
	TextView couponTextView;
	@InjectView(R.id.display_coupon_image_progress)
	ProgressBar progress;
	@InjectView(R.id.display_coupon_redeem_button)
	Button redeemButton;
	@InjectView(R.id.display_coupon_redeem_panel)
	ExpandableView redeemPanel;
	@InjectView(R.id.display_coupon_agb_panel)
	ExpandableView agbPanel;
	@InjectView(R.id.display_coupon_agb_content_text)
	TextView agbTextView;
	@InjectView(R.id.coupon_agb_layout)
	LinearLayout couponLayout;
	@InjectView(R.id.coupon_like_icon)
	ImageView likeIcon;

	Toast notification;
	OnlineCoupon offer;
	int imageHeight;
	/**
	 * Kept so the offer can be reloaded after state restore and after an activity result.
	 */
	String offerId;
	Store store;

	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_online_coupon_screen);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		offerId = getIntent().getStringExtra("OFFER_ID");
		offer = offerManager.getOnlineCouponById(offerId);
		// Long.parseLong throws NumberFormatException when the provider id is not a decimal
		// number; the store's name becomes the action bar title.
		store = storeManager.getById(Long.parseLong(offer.getProvider().getId()));
        getSupportActionBar().setTitle(store.getName());

		fillUi();
		initListeners();
		// Open tracking and the display event happen once per creation, after the UI is filled.
		offerManager.trackOpen(offer);
		EventBus.getDefault().post(new DisplayOnlineCouponEvent(offer));
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
	}

	@Override
	protected void onResume() {
		// The event name must match the one ended in onPause, so each resume and pause pair
		// brackets one timed event.
		flurryHelper.trigger("online coupon displayed", offer, true);
		super.onResume();
	}

	@Override
	protected void onPause() {
		flurryHelper.endTimedEvent("online coupon displayed");
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		Lg.d("Stop load image for offer: " + offer.getId());
		// Cancels any image load still bound to the view, so it does not finish into a destroyed
		// screen.
		ImageLoader.getInstance().cancelDisplayTask(image);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true unless the item is unknown; unknown items return false directly, without
		// asking super.
		boolean handled = true;
		Intent shareIntent;

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.menu_button_share:
				flurryHelper.trigger("online coupon share", offer);
				shareIntent = ShareIntentHelper.createShareSocialOnlineCouponIntent(mContext, offer, store, this);
				startActivity(shareIntent);
				break;
			default:
				handled = false;
				break;
		}

		return handled;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the id is saved; onRestoreInstanceState reloads the offer from the manager with it.
		outState.putString("offerId", offerId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		offerId = savedInstanceState.getString("offerId");
		offer = offerManager.getOnlineCouponById(offerId);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE) {
			offer = offerManager.getOnlineCouponById(offerId);

			// Falls back to the current time when the result carries no "time" extra.
			long time = data.getLongExtra("time", System.currentTimeMillis());

			String redeemedText = String.format(getString(R.string.coupon_redeemed_text),
					DateTimeHelper.getDayMonthTimeDateFromMillis(mContext, time));

			validityView.setText(redeemedText);
			redeemButton.setEnabled(true);
			redeemButton.setText(R.string.offer_redeemed);
			validityView.invalidate();
		}

	}

	private void fillUi() {
		String url = offer.getPic_url();
		Lg.d("Load image for offer: " + offer.getId());

		// Height over width of the splash picture, e.g. 600 high and 800 wide gives 0.75, so the
		// view is 0.75 of its width tall before the image arrives.
		double ratio = (1.0 * offer.getSplash_pic().getHeight()) / (1.0 * offer.getSplash_pic().getWidth());
		Lg.d("H:" + offer.getSplash_pic().getHeight() + " W:" + offer.getSplash_pic().getWidth() + "Ratio: " + ratio);

		image.setHeightRatio(ratio);
		ImageLoaderProgressHelper progressHelper = new ImageLoaderProgressHelper(progress, 2000L);
		ImageLoader.getInstance().displayImage(url, image, progressHelper);

		subtitleView.setText(offer.getTitle());
		couponTextView.setText(offer.getText());
		redeemButton.setText(R.string.offer_online_redeem);
		agbTextView.setText(offer.getAgb());
		if (offerManager.isLiked(offer)) {
			likeIcon.setImageResource(R.drawable.heart_large_selected);
		} else {
			likeIcon.setImageResource(R.drawable.heart_large_unselected);
		}

		// Order matters: expiry is checked first, so an expired coupon that was redeemed still
		// shows the disabled "not valid anymore" button.
		if (offer.getValidUntilMillis() < System.currentTimeMillis()) {
			disableRedeemButtonWithTitle(R.string.coupon_not_valid_anymore);
		} else if (offer.getValidFromMillis() > System.currentTimeMillis()) {
			disableRedeemButtonWithTitle(R.string.coupon_not_valid_yet);
		} else if (offerManager.isRedeemed(offer)) {
			enableRedeemButtonWithTitle(R.string.offer_redeemed);
			flurryHelper.trigger("redeemed meta offer displayed", offer);
			String redeemTime = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offerManager.getRedeemTime(offer));
			validityView.setText(String.format(getString(R.string.coupon_redeemed_text),redeemTime));
		} else {
			enableRedeemButtonWithTitle(R.string.offer_redeem);

		}

		// offer is not yet redeemed -> show how long the offer is valid
		if (!offerManager.isRedeemed(offer)) {

			// A coupon that has not started shows a date-only from–to range; otherwise only the
			// end is shown, with its time.
			if (offer.getValidFromMillis() > System.currentTimeMillis()) {
				String validFrom = DateTimeHelper.getDayMonthDateFromMillis(getApplicationContext(), offer.getValidFromMillis());
				String validUntil = DateTimeHelper.getDayMonthDateFromMillis(getApplicationContext(), offer.getValidUntilMillis());
				validityView.setText(String.format(getString(R.string.coupon_valid_from_to), validFrom, validUntil));
			} else {
				String validUntil = DateTimeHelper.getDayMonthTimeDateFromMillis(getApplicationContext(), offer.getValidUntilMillis());
				validityView.setText(String.format(getString(R.string.coupon_valid_to), validUntil));
			}
		}
	}

	/**
	 * Sets both clickable and enabled so the button neither reacts nor looks active.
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

	private void initListeners() {
		// Both the terms text and its layout toggle the terms panel, and the redeem button first
		// toggles the redeem panel.
		agbTextView.setOnClickListener(agbPanel);
		couponLayout.setOnClickListener(agbPanel);
		redeemButton.setOnClickListener(redeemPanel);
		redeemPanel.setOnExpandListener(new ExpandableView.OnExpandListener() {
			@Override
			public void onExpandStart() {
				// On each expansion the label becomes the affiliate code and the code is copied;
				// when the code is null or empty, a no-code label is shown instead.
				String affCode = offer.getAffiliate_code();
				if (affCode != null && !affCode.equals("")) {
					redeemButton.setText(offer.getAffiliate_code());
					showCopyPasteToast();
				} else {
					redeemButton.setText(R.string.offer_online_no_code);
				}
                flurryHelper.trigger("redeem meta offer", offer);

				// Replaces the panel listener, so later clicks no longer toggle the panel and only
				// copy the code again.
				redeemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (offer.getAffiliate_code() != null && !offer.getAffiliate_code().equals("")) {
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
		agbTextView.setText(offer.getAgb());
		agbTextView.setOnClickListener(agbPanel);
		couponLayout.setOnClickListener(agbPanel);
	}

	@OnClick(R.id.coupon_online_send_mail)
	protected void sendViaMailClicked() {
		flurryHelper.trigger("online coupon share via email", offer);

		Intent intent = ShareIntentHelper.createShareMailOnlineCouponIntent(mContext, offer, store, this);
		// Wraps the intent in a chooser so the user picks the app that sends it.
		startActivity(Intent.createChooser(intent, getString(R.string.mail_share)));
	}

	@OnClick(R.id.coupon_online_visit_store)
	protected void shopButtonClicked() {
		flurryHelper.trigger("onlince coupon redeem online", offer);
        String uri = ShareIntentHelper.getBouncerUrl(offer);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The redeemed event is posted on the inherited event bus before the browser is launched.
        eventBus.post(new OnlineCouponRedeemedEvent(offer));
        startActivity(browserIntent);
	}

	@OnClick(R.id.coupon_like_layout)
	protected void likeLayoutClicked(View v) {
		// isLiked is read after the toggle, so the icon, the analytics event (fired only when
		// liking) and the submitted value all reflect the new state.
		offerManager.toggleLike(offer);
		if (offerManager.isLiked(offer)) {
			flurryHelper.trigger("meta offer liked", offer);
			likeIcon.setImageResource(R.drawable.heart_large_selected);
		} else {
			likeIcon.setImageResource(R.drawable.heart_large_unselected);
		}

		likeSubmitter.submitLike(offer.getUrl(), offerManager.isLiked(offer));
	}

	private void showCopyPasteToast() {
		// Uses the text-only clipboard API; the copied code replaces the current clipboard text.
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cm.setText(offer.getAffiliate_code());
		Toast.makeText(this, getString(R.string.coupon_code_copied_to_clipboard), Toast.LENGTH_LONG).show();
	}

}
