/*
 * Shows a stored card's front and back photos, its notes and a link to its store's homepage, and
 * lets the user capture missing photos and edit the notes. onCreate loads the card named by the
 * STORECARD_ID extra and its store. onResume reloads both, redraws the pictures and tints the bars
 * and underlines. A photo tap opens either a capture screen or a display screen, and the returned
 * picture is written back to the card. Notes are saved in finish, which both menu actions reach,
 * and each saved change is posted on the EventBus as a StoreInfoChangeEvent.
 */
package de.belnoza.ui.cards.display.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.events.cards.StoreInfoChangeEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardPhotoDisplayedEvent;
import de.belnoza.services.analytics.events.CardStoreHomepageClickedEvent;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.dialogs.CloudIntroDialog;
import de.belnoza.util.design.ImageViewHelper;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity showing the front and back picture of a card
 */
public class CardInfoActivity extends BaseActivity {

    //request codes
    private final static int CARD_PIC_FRONT_CODE = 38243;
    /**
     * The two request codes tell onActivityResult which side a returned picture belongs to, and
     * the capture and display screens for one side share a code.
     */
    private final static int CARD_PIC_BACK_CODE = 38244;

    @InjectView(R.id.edit_notes) EditText notes;

    @InjectView(R.id.image_card_front) ImageView cardFront;

    @InjectView(R.id.image_card_back) ImageView cardBack;

    @InjectView(R.id.homepage_button) Button homepageButton;

    @InjectView(R.id.store_info_text) TextView visitHeader;

    @InjectView(R.id.visit_store_layout) LinearLayout visitHomepageLayout;

    @InjectView(R.id.store_info_main_screen) LinearLayout displayCardScreen;

    @InjectView(R.id.actionbarDropShadow) View actionBarDropShadow;

    /**
     * Decorative lines that are tinted with the action bar color on each resume.
     */
    @InjectViews({R.id.store_info_overline_front, R.id.harddrivetext_underline_header, R.id.notes_underline})
    List<View> underlines;

    /**
     * Set in onCreate and replaced on every onResume by updatePics, so later handlers see the
     * latest stored card and store.
     */
    private StoreCard card;
    private Store store;
    /**
     * Read from the intent in updateActionbar, then reused for the underlines and passed on to the
     * picture display screen.
     */
    private int actionBarColor;

    @Inject BannerManager bannerManager;
    @Inject StorageService storageService;
    @Inject FlurryHelper flurryHelper;
    @Inject StoreLogoService storeLogoService;
    @Inject StoreManager storeManager;
    @Inject StoreCardManager storeCardManager;
    @Inject Lazy<Analytics> analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);

        // A missing extra gives -1, and the next lines dereference both card and store at once, so
        // the caller must pass an id whose card and store exist.
        Long cardId = getIntent().getLongExtra("STORECARD_ID", -1);
        card = storeCardManager.getById(cardId);
        store = storeManager.getById(card.getStoreId());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("  ");

        // set the values
        notes.setText(card.getNotes());

        // Only a non-null homepage beginning with http counts, which also admits https. Anything
        // else, for example a bare domain with no scheme, disables and relabels the button and
        // hides its layout.
        if(store.getHomepage() == null || !store.getHomepage().startsWith("http")) {
            homepageButton.setEnabled(false);
            homepageButton.setClickable(false);
            homepageButton.setText(R.string.card_info_not_available);
            visitHomepageLayout.setVisibility(View.GONE);
        }

        visitHeader.setText(String.format(getString(R.string.card_info_visit_header), store.getName()));

        //keep the keyboard from opening
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //hide the dropshadow on the actionbar on LOLLIPOP and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBarDropShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    protected void onResume() {
        // A picture may have changed while another screen was on top, so card, store and pictures
        // are reloaded on every resume.
        super.onResume();

        //load and set the pics
        updatePics();
        // updateActionbar must run before updateUnderlines, because the underlines read the
        // actionBarColor it sets.
        updateActionbar();
        updateUnderlines();

        // Both event names are ended by name in onPause, so each resume and pause pair brackets
        // one display.
        flurryHelper.trigger("store info displayed", card, store, true);
        flurryHelper.trigger("notes displayed", card, store, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        flurryHelper.endTimedEvent("store info displayed");
        flurryHelper.endTimedEvent("notes displayed");
        flurryHelper.trigger("card info back", card, store);
    }

    /**
     * Derives both the status bar color and the action bar background from the same intent color,
     * keeping them in step with the underlines.
     */
    private void updateActionbar() {
        // set the actionbar bg
        actionBarColor = getIntent().getIntExtra("ACTIONBAR_COLOR", 0xFFFFFFFF);
        setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(actionBarColor));
        setTaskDescription();
        getSupportActionBar().setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(actionBarColor));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void updateUnderlines() {
        // Each view in the list gets its own drawable built from the current actionBarColor.
        for(View underline : underlines) {
            underline.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(actionBarColor));
        }
    }

    @OnClick(R.id.homepage_button)
    protected void homepageButtonClicked() {
        // onCreate disables this button when the homepage fails the http check, so this handler
        // only runs with a homepage that begins with http.
        analytics.get().trigger(new CardStoreHomepageClickedEvent(card, store));
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(store.getHomepage()));
        startActivity(browserIntent);
    }

    @OnClick({R.id.image_card_front, R.id.image_card_front_overlay})
    protected void cardFrontClicked() {
        // With no file name, or a name the storage cannot find, the capture screen opens, and
        // otherwise the stored photo is shown. Both paths use the front code, so a RESULT_OK
        // carrying PIC_FILE from either screen is saved as the front picture.
        if (TextUtils.isEmpty(card.getPicFront()) || !storageService.exists(card.getPicFront())) {
            startActivityForResult(new Intent(getApplicationContext(), CardPicActivity.class),
                    CARD_PIC_FRONT_CODE);
        } else {
            analytics.get().trigger(new CardPhotoDisplayedEvent(card, store));
            Intent picIntent = new Intent(getApplicationContext(), DisplayCardPicActivity.class);
            picIntent.putExtra("CARD_ID", card.getRowid());
            picIntent.putExtra("SHOW_FRONT", true);
            picIntent.putExtra("ACTIONBAR_COLOR", actionBarColor);
            startActivityForResult(picIntent, CARD_PIC_FRONT_CODE);
        }
    }

    @OnClick({R.id.image_card_back, R.id.image_card_back_overlay})
    protected void cardBackClicked() {
        // Mirrors cardFrontClicked for the back side, with SHOW_FRONT set to false and the back
        // request code.
        if (TextUtils.isEmpty(card.getPicBack()) || !storageService.exists(card.getPicBack())) {
            startActivityForResult(new Intent(getApplicationContext(), CardPicActivity.class),
                    CARD_PIC_BACK_CODE);
        } else {
            analytics.get().trigger(new CardPhotoDisplayedEvent(card, store));
            Intent picIntent = new Intent(getApplicationContext(), DisplayCardPicActivity.class);
            picIntent.putExtra("CARD_ID", card.getRowid());
            picIntent.putExtra("SHOW_FRONT", false);
            picIntent.putExtra("ACTIONBAR_COLOR", actionBarColor);
            startActivityForResult(picIntent, CARD_PIC_BACK_CODE);
        }
    }

    /**
     * Reloads card and store, then draws each side either from its stored photo or as a
     * placeholder built over the store's banner or logo.
     */
    private void updatePics() {
        Long cardId = getIntent().getLongExtra("STORECARD_ID", -1);
        card = storeCardManager.getById(cardId);
        store = storeManager.getById(card.getStoreId());

        byte[] banner = null;
        // Custom stores never get a banner, and a null banner, whether for that reason or from the
        // manager, falls back to the store logo.
        if (!store.getIsCustom()) {
            banner = bannerManager.getBanner(store);
        }
        Bitmap source = banner == null ?
                BitmapBlobHelper.convertBLOB2Bitmap(storeLogoService.getStoreLogo(store.getId())) :
                BitmapBlobHelper.convertBLOB2Bitmap(banner);

        // The placeholder and the tinted source background are set first, so the rounded-corner
        // bitmap is computed from the view in that state. The background is then cleared and the
        // result shown as the image.
        if (TextUtils.isEmpty(card.getPicFront()) || !storageService.exists(card.getPicFront())) {
            cardFront.setImageResource(R.drawable.placeholder_card);
            cardFront.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(source));
            Bitmap viewImage = ImageViewHelper.getRoundedCornerBitmap(cardFront);
            cardFront.setBackgroundDrawable(null);
            cardFront.setImageBitmap(viewImage);
        } else {
            // A stored photo is decoded from the bytes the storage service returns for its file
            // name.
            Bitmap img = BitmapBlobHelper.convertBLOB2Bitmap(storageService.get(card.getPicFront()));
            cardFront.setImageBitmap(img);
            cardFront.setBackgroundDrawable(null);
        }

        if (TextUtils.isEmpty(card.getPicBack()) || !storageService.exists(card.getPicBack())) {
            cardBack.setImageResource(R.drawable.placeholder_card);
            cardBack.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(source));
            Bitmap viewImage = ImageViewHelper.getRoundedCornerBitmap(cardBack);
            cardBack.setBackgroundDrawable(null);
            cardBack.setImageBitmap(viewImage);
        } else {
            Bitmap img = BitmapBlobHelper.convertBLOB2Bitmap(storageService.get(card.getPicBack()));
            cardBack.setImageBitmap(img);
            cardBack.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results change nothing. On RESULT_OK the returned intent must carry
        // extras with PIC_FILE, since getExtras is dereferenced directly.
        if (resultCode == RESULT_OK) {
            if (requestCode == CARD_PIC_FRONT_CODE) {
                String picFileName = intent.getExtras().getString("PIC_FILE");
                byte[] picBytes = storageService.get(picFileName);
                Bitmap img = BitmapBlobHelper.convertBLOB2Bitmap(picBytes);
                cardFront.setImageBitmap(img);

                // Persisting the file name makes the next updatePics, on resume, draw this photo
                // instead of the placeholder.
                card.setPicFront(picFileName);
                storeCardManager.update(card);

                //show toast
                Toast.makeText(this, getString(R.string.card_info_display_pic_hint),
                        Toast.LENGTH_SHORT).show();

                 //notify other views
                EventBus.getDefault().post(new StoreInfoChangeEvent(card));

                CloudIntroDialog.pokeCardPic(this);
            }
            // The two codes differ, so at most one of these branches runs, and this one mirrors
            // the front branch for the back side.
            if (requestCode == CARD_PIC_BACK_CODE) {
                String picFileName = intent.getExtras().getString("PIC_FILE");
                byte[] picBytes = storageService.get(picFileName);
                Bitmap img = BitmapBlobHelper.convertBLOB2Bitmap(picBytes);
                cardBack.setImageBitmap(img);

                card.setPicBack(picFileName);
                storeCardManager.update(card);

                //show toast
                Toast.makeText(this, getString(R.string.card_info_display_pic_hint), Toast.LENGTH_SHORT).show();

                //notify other views
                EventBus.getDefault().post(new StoreInfoChangeEvent(card));

                CloudIntroDialog.pokeCardPic(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.store_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both home and save only call finish, whose override saves changed notes, and any other
        // item returns false.
        switch (item.getItemId()) {
            case android.R.id.home: // when custom home button is selected
                finish();
                return true;
            case R.id.action_save: // when save button is clicked
                finish();
                return true;

        }
        return false;
    }

    /**
     * Saves the notes whenever the card has none or they differ from the field. For example, null
     * stored notes with an empty field still save an empty string, show the toast and post the
     * event.
     */
    @Override
    public void finish() {

        //check for unsaved changes
        if (card.getNotes() == null || !card.getNotes().equals(notes.getText().toString())) {
            //track store info change event
            flurryHelper.trigger("save notes", card, store);

            //set values and save
            card.setNotes(notes.getText().toString());
            storeCardManager.update(card);

            //stock changed toast
            Toast.makeText(getApplicationContext(), R.string.card_info_changed_hint, Toast.LENGTH_SHORT).show();

            //notify other views
            EventBus.getDefault().post(new StoreInfoChangeEvent(card));
        }
        // The save runs before the activity closes, on any path that calls finish.
        super.finish();
    }
}
