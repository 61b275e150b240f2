/*
 * Lets the user enter or correct the id and optional label of a StoreCard for a Store, both shared
 * with the hosting AddCardActivity, and shows the store's logo as a banner. onCreateView binds the
 * views and reads card and store from the activity. Every onResume refills the UI from them, and
 * onPause writes the typed id back. Done, from the action bar or the keyboard, copies the inputs
 * into the card, may switch the store by id length and hands the card to CardValidator. Its
 * callbacks either finish the add flow or show an error or override dialog.
 */
package de.belnoza.ui.cards.add.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.enums.BarcodeFormat;
import de.belnoza.events.logging.UnexpectedInputIdEvent;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.AddCardActivity;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.parts.CancelDoneActionBarHelper;
import de.belnoza.util.Lg;
import de.belnoza.util.BelnozaNinePatch;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

public class EditCardFragment extends BaseFragment implements CardValidator.ValidationCb, CancelDoneActionBarHelper.CancelDoneActionBarCb {

    public final static int              SCAN_REQUEST_CODE = 0xC0DE;
    /**
     * Request code for the custom logo picker. onActivityResult reacts only to results with this
     * code and RESULT_OK.
     */
    private int                          CUSTOM_STORE_PIC_CODE = 8391;
    /**
     * Set in onCreateView by casting getActivity(), so this fragment works only inside an
     * AddCardActivity.
     */
    private AddCardActivity              activity;

    @Inject         BannerManager        bannerManager;
    @Inject         CardValidator        cValidator;
    @Inject         StoreManager         sm;
    @Inject         StoreCardManager     scm;
    @Inject         FlurryHelper         flurryHelper;
    @Inject         StoreLogoService     storeLogoService;

    private StoreCard card;
    private Store store;

    // bindings
    @InjectView(R.id.store_logo_cam_icon)       ImageView storeLogoCamIcon;
    @InjectView(R.id.store_logo_banner_text)    TextView addLogoCaption;
    @InjectView(R.id.id_input)                  EditText idInput;
    @InjectView(R.id.label_input)               EditText labelInput;
    @InjectView(R.id.store_logo_banner)         ImageView storeLogoBanner;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment EditCardFragment.
     */
    public static EditCardFragment newInstance() {
        EditCardFragment fragment = new EditCardFragment();
        return fragment;
    }
    public EditCardFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Lg.d("saved InstanceState is" + (savedInstanceState == null ? "null" : "not null"));

        this.setHasOptionsMenu(true);

        // Instantiate layout and inject views
        View view =  inflater.inflate(R.layout.edit_card_fragment, container, false);
        // Fills the @InjectView fields, which stay null until this runs. fillUi, which uses them,
        // is reached only later, from onResume.
        ButterKnife.inject(this,view);

        // get some references from activity
        activity = (AddCardActivity) getActivity();
        card = activity.getCard();
        store = activity.getStore();

        CancelDoneActionBarHelper.applyTo(activity.getSupportActionBar(),inflater,this);

        return view;
    }
    @OnClick(R.id.store_logo_banner)
    public void takeBannerImage() {
        // Only custom stores let the user pick a logo. For a non-custom store with an id,
        // fillLogoBanner also makes the banner unclickable.
        if (store.getIsCustom()) {
            flurryHelper.trigger("card logo source picked");
            Intent intent = new Intent(activity, CustomStoreLogoActivity.class);
            startActivityForResult(intent,CUSTOM_STORE_PIC_CODE);
        }
    }

    private void fillUi() {
        String storeName = store.getName();
        // An exact, case-sensitive name match switches the id field to a numeric keyboard and a
        // key filter that accepts only digits. Any other store keeps the layout's input type.
        if(
               storeName.equals("Toys R Us")
            || storeName.equals("Subway")
            || storeName.equals("IKEA Family")
            || storeName.equals("ADAC")
            || storeName.equals("airberlin topbonus")
            || storeName.equals("s.Oliver")
            || storeName.equals("Accor Le Club")
            || storeName.equals("Miles & More")
            || storeName.equals("Toys R Us")
            || storeName.equals("Marriott")
            || storeName.equals("ANWB")
            || storeName.equals("PAYBACK")
        ) {
            idInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            idInput.setKeyListener(DigitsKeyListener.getInstance("01234567890"));
        }

        // handle the case that store logo can be supplied by user.
        fillLogoBanner();

        // The label field is shown only when the store already has at least one card: a count of 0
        // hides it, a count of 2 shows it.
        long sizeOfCards = scm.getCardCountForStore(store.getId());
        Lg.d("there are already " + sizeOfCards + " cards for the store with id: " +store.getId() + " card store id: " + card.getStoreId());
        if(sizeOfCards > 0)
            labelInput.setVisibility(View.VISIBLE);
        else
            labelInput.setVisibility(View.GONE);
        // Overwrites the field with the card's saved id each time the UI is filled, which is why
        // onPause first stores the typed text into the card.
        idInput.setText(card.getInputId());

        setupFocusHandling();
    }

    /**
     * For a store without an id or a custom store, takes the user's logo from the activity, or a
     * default drawable if none was chosen. For other stores it takes the banner bytes, falling
     * back to the store logo bytes when there is no banner. The bitmap is scaled to a square of
     * the size getDim gives for 130 and also tints the action bar.
     */
    private void fillLogoBanner() {
        Bitmap bitmap;
        if(store.getId()==null || store.getIsCustom()) {
            if(activity.getCustomStoreLogo()!=null) {
                bitmap = activity.getCustomStoreLogo();
                addLogoCaption.setVisibility(View.GONE);
                storeLogoCamIcon.setVisibility(View.VISIBLE);
            }
            else
                bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.custom_card_add);
        }else {
            byte[] data = bannerManager.getBanner(store);
            if(data==null)
                data = storeLogoService.getStoreLogo(store.getId());
            bitmap = BitmapBlobHelper.convertBLOB2Bitmap(data);
            addLogoCaption.setVisibility(View.GONE);
            storeLogoBanner.setClickable(false);
        }
        Context ctx = getActivity().getApplicationContext();
        int dim = BelnozaNinePatch.getDim(ctx, 130);
        bitmap = Bitmap.createScaledBitmap(bitmap,dim,dim,true);
        Drawable drawable = BelnozaNinePatch.createNinePatch(ctx,bitmap);
        // Non-custom stores get the nine-patch as background. Custom stores show the bitmap itself
        // over a background derived from it.
        if(!store.getIsCustom())
            storeLogoBanner.setBackgroundDrawable(drawable);
        else {
            storeLogoBanner.setImageBitmap(bitmap);
            storeLogoBanner.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(bitmap));
        }
        ActionBar ab = activity.getSupportActionBar();
        ab.setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(bitmap));
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    /**
     * Shows the keyboard, then focuses the id field if the card has no customer id. If it has one,
     * it focuses the label field when that is visible, and otherwise focuses nothing. The Done key
     * is hooked only on one field: the label if it is shown, else the id.
     */
    private void setupFocusHandling() {
        // display keyboard
        final InputMethodManager  imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(idInput, InputMethodManager.SHOW_FORCED);

        // A blank customer id counts as missing: "  " trims to "" and sends focus to the id field.
        if(card.getCustomerId()==null || card.getCustomerId().trim().equals("")) {
            // focus input for id or label
            focusInputAfterLoaded(idInput,imm);
        }else {
            if(labelInput.getVisibility()==View.VISIBLE)
                focusInputAfterLoaded(labelInput, imm);
        }

        // handle done clicked
        if(labelInput.getVisibility()==View.VISIBLE)
            callHandleSubmitIfDoneClickedIn(labelInput);
        else
            callHandleSubmitIfDoneClickedIn(idInput);
    }

    @Override
    public void onPause() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(idInput.getWindowToken(), 0);
        // If the typed id differs from the card's stored id, the barcode format is reset to NONE.
        // For example, stored "123" and typed "124" resets it, while a null stored id keeps the
        // format. The typed id is then written to the card so fillUi restores it.
        if(card.getInputId()!=null && !card.getInputId().equals(idInput.getText().toString()))
            card.setBarcodeFormat(BarcodeFormat.NONE);
        card.setInputId(idInput.getText().toString());
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        final InputMethodManager  imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
       // Runs on every resume, not just the first, so the UI also picks up a logo set in
       // onActivityResult, which runs before onResume.
       fillUi();
    }

    // input handling
    private void handleSubmit() {
        // Same format reset as in onPause. Both fields are then copied into the card before the
        // store check and validation, and the outcome comes back through the ValidationCb methods
        // below.
        if(card.getInputId()!=null && !card.getInputId().equals(idInput.getText().toString()))
            card.setBarcodeFormat(BarcodeFormat.NONE);

        card.setInputId(idInput.getText().toString());
        card.setCustomLabel(labelInput.getText().toString());
        handlePeekFromManual();
        cValidator.validate(card, store, this);
    }
    private void handlePeekFromManual(){
        // A missing store or store id is treated as 0, so the comparison below never unboxes null
        // and simply does not match.
        Long storeId = 0L;
        if(store!=null) {
            storeId = store.getId();
            if(storeId==null)
                storeId = 0L;
        }
        if(storeId == 1450) {// P&C
            Lg.d("Handling P&C");
            Lg.d("BCFormat is " + card.getBarcodeFormat());
            // Only the id length decides: 12 characters switch to store 259, 13 switch to store
            // 1450, and any other length keeps the current store. Each switch is also pushed to
            // the activity.
            if(card.getInputId()!=null && card.getInputId().length() == 12) {
                store = sm.getById(259L);
                activity.setStore(store);
                Lg.d("Changing store to " + store.getId());
            }else if(card.getInputId()!=null && card.getInputId().length() == 13) {
                store = sm.getById(1450L);
                activity.setStore(store);
                Lg.d("Changing store to " + store.getId());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes and cancelled results are ignored. The returned bytes become the
        // activity's custom logo, which fillLogoBanner then reads in its custom branch.
        if(resultCode==Activity.RESULT_OK && requestCode==CUSTOM_STORE_PIC_CODE) {
            byte[] img = intent.getExtras().getByteArray("PIC");
            Bitmap storeLogo = BitmapBlobHelper.convertBLOB2Bitmap(img);
            activity.setCustomStoreLogo(storeLogo);
            fillLogoBanner();
            Lg.d("CustomStoreFragment: new Storelogo set");
        }
    }

    // validation callbacks
    @Override
    public void validationDone(StoreCard card, Store store, CardValidator.OverrideMode mode) {
        Lg.d("Card Validator successful");

        // The validator's card and store replace the ones held by the activity before it finishes
        // the add flow with the given override mode.
        activity.setStore(store);
        activity.setCard(card);

        activity.onFinishedAddingCard(mode);
    }
    @Override
    public void validationErrInputIdRequired() {
        idInput.setError(getText(R.string.enter_card_id));
        idInput.requestFocus();

    }
    @Override
    public void validationErrCustomLabel() {
        // Forces the label field visible even when the card count rule in fillUi hid it, so the
        // error can be seen.
        labelInput.setVisibility(View.VISIBLE);
        labelInput.setError(getText(R.string.custom_label_error));
        labelInput.requestFocus();

    }
    @Override
    public void validationErrMalformed() {
        //This input is not a valid ID!
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.override_barcode_title);
        dialogBuilder.setMessage(R.string.override_barcode_text);
        // The event is built when the dialog is created, so it records the id and barcode format
        // as they were at this error. It is posted only if the user confirms, followed by a
        // revalidation with BARCODE_OVERRIDE; No just closes the dialog.
        final UnexpectedInputIdEvent unexpectedInputIdEvent = new UnexpectedInputIdEvent(store.getId(), idInput.getText().toString(), card.getBarcodeFormat(), store.getName());
        dialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(unexpectedInputIdEvent);
                cValidator.validate(card, store, EditCardFragment.this, CardValidator.OverrideMode.BARCODE_OVERRIDE);
            }
        });
        dialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    // helpers
    private void focusInputAfterLoaded(final EditText view, final InputMethodManager imm) {
        // Posting defers the focus and keyboard request until the view's message queue reaches
        // this runnable, after the work now running on the UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        });
    }
    private void callHandleSubmitIfDoneClickedIn(EditText view) {
        view.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for Done, which consumes it. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleSubmit();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDoneClicked() {
        handleSubmit();
    }

    @Override
    public void onCancelClicked() {
        // Cancel finishes the activity without running validation.
        getActivity().finish();
    }


}
