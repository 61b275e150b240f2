/*
 * Lets the user create or edit a store card: it shows the customer id, an optional label and the
 * store name over a logo banner, then hands the edited values to a card validator. All data lives
 * in the injected ModifyCardStateKeeper, whose current and initial store, card and picture are
 * read by the UI code and rewritten by the text handlers, the scanner and logo results, and the
 * validation callbacks. onCreateView binds the views, fills them from that state and builds the
 * store autocomplete; onResume and every state change then call updateUi to redraw the banner and
 * the scan button. Done starts a validation guarded by validationActive, and the callbacks either
 * pass the result to the state keeper or show field errors or a dialog. A null initial store marks
 * the add flow.
 */
package de.belnoza.ui.cards.modify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.c;
import com.github.ksoichiro.android.observablescrollview.d;
import com.github.ksoichiro.android.observablescrollview.e;
import com.lormebex.scanner.ActivityCapture;
import com.rengwuxian.materialedittext.MaterialEditText;

import dagger.Lazy;

import de.belnoza.R;
import de.belnoza.common.enums.BarcodeFormat;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.enums.Location;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.persistence.manager.BitmapBlobHelper;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.CardCreatedWithUnexpectedInputIdEvent;
import de.belnoza.services.analytics.events.CardRescannedEvent;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.add.ScannerActivity;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.util.BelnozaNinePatch;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.pattern_formatter.FormattingPattern;
import de.belnoza.util.pattern_formatter.PatternApplyingTextWatcher;
import de.belnoza.util.suffixtree.StoreAutocompleteAdapter;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import unnamed.xj;

public class ModifyCardFragment extends BaseFragment implements c, CardValidator.ValidationCb, PatternApplyingTextWatcher.PatternTextWatcherCallback {

  /**
   * onActivityResult uses these request codes to tell the scanner result from the custom logo
   * result.
   */
  public static final int SCAN_REQUEST_CODE = 49374;
  public static final int CUSTOM_STORE_PIC_CODE = 8392;

  @Inject ABOracle oracle;
  @Inject StoreLogoService storeLogoService;
  @Inject StoreManager sm;
  @Inject StoreCardManager scm;
  @Inject StoreManager storeManager;
  /**
   * Lazy services are built on their first get(). onCreateView posts an early get() on rwe, while
   * the others wait until validation, pattern lookup, analytics or image loading first needs them.
   */
  @Inject Lazy<CardValidator> cardValidator;
  @Inject Lazy<RewriteEngine> rwe;
  /**
   * Shared card and store state. Every handler here reads from it and writes to it, instead of
   * keeping copies in fields.
   */
  @Inject ModifyCardStateKeeper state;
  @Inject Lazy<Analytics> analytics;
  @Inject Lazy<LiveValidationService> liveValidationService;
  @Inject RegionService locationPrefsHelper;
  @Inject Lazy<ImageLoader> imgLoader;

  /**
   * Assigned by ButterKnife.inject in onCreateView, so none of these fields can be used before
   * that call.
   */
  @InjectView(R.id.toolbar) Toolbar toolbar;
  @InjectView(R.id.dropShadowActionbar) View dropShadowActionbar;
  @InjectView(R.id.scroll) ObservableScrollView scrollView;
  @InjectView(R.id.label) MaterialEditText labelInput;
  @InjectView(R.id.barcode) MaterialEditText customerIdInput;
  @InjectView(R.id.store_autocomplete) AutoCompleteTextView storeNameEdit;
  @InjectView(R.id.cam) ImageView storeLogoCamIcon;
  @InjectView(R.id.bannner_pic) ImageView storeLogoBanner;
  @InjectView(R.id.drop_shadow) View storeLogoDropShadow;
  @InjectView(R.id.bannner_text) TextView storeLogoBannerText;
  @InjectView(R.id.bannner_text_target) View storeLogoClickableTarget;
  @InjectView(R.id.gradient_holder) View storeLogoGradientHolder;
  @InjectView(R.id.header) RelativeLayout storeLogoHeaderLayout;
  @InjectView(R.id.scan_button) ImageButton customerIdScanButton;

  /**
   * Gates captureNewLogo. Only setTakeStoreLogoEnabled changes it, and fillLogoBanner turns it on
   * for custom stores and off otherwise.
   */
  private boolean takeStoreLogoEnabled = false;
  /**
   * Derived from the scaled logo in fillLogoBanner and reused in onScrollChanged, so it stays 0
   * until the first updateUi.
   */
  private int actionBarColor;
  /**
   * True while a validation is pending, which blocks a second one. onDoneClicked and the dialog's
   * positive button set it; the empty store name return and both validator callbacks clear it.
   */
  boolean validationActive = false;

  public static ModifyCardFragment newInstance() {
    return new ModifyCardFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // print information about restoring saved instance state
    Lg.d("saved InstanceState is" + (savedInstanceState == null ? "null" : "not null"));

    // Tells the host activity that this fragment takes part in the options menu.
    setHasOptionsMenu(true);

    View view = inflater.inflate(R.layout.fragment_modify_card, container, false);
    // Must run before anything below touches a view field, because until this call those fields
    // are null.
    ButterKnife.inject(this, view);

    ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
    // Registers this fragment for scroll updates, which drive onScrollChanged.
    scrollView.setScrollViewCallbacks(this);

    // initUI sets texts on views whose watchers are already attached, so customerIdChanged and
    // storeNameChanged fire once here. storeNameChanged does nothing because the text equals the
    // current store name.
    initUI();
    initStoreDropDown();
    focusInputId();

    // post to the current thread's looper so the lazy rewrite engine is created after the view setup
    new Handler(Looper.myLooper()).post(new Runnable() {
      @Override
      public void run() {
        // touch the rewrite engine so it gets initialised
        rwe.get();
      }
    });
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Acts only when the card has no customer id or only whitespace. Focus, keyboard and cursor
   * changes are posted to the view's queue, so they run after the current setup has finished.
   */
  private void focusInputId() {
    if (state.getCurrentCard().getCustomerId() == null || state.getCurrentCard().getCustomerId().trim().equals("")) {
      final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

      customerIdInput.post(new Runnable() {
        @Override
        public void run() {
          customerIdInput.requestFocus();

          inputMethodManager.showSoftInput(customerIdInput, InputMethodManager.SHOW_FORCED);

          // Puts the cursor after the last character: for the text "123" the selection becomes 3.
          int position = customerIdInput.getText().length();
          customerIdInput.setSelection(position);
        }
      });
    }
  }

  private void initUI() {

    // Vertical gradient from black at alpha 59 of 255 (about 23 percent) down to fully
    // transparent, drawn behind the logo's clickable area.
    GradientDrawable targetMaskGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(59, 0, 0, 0),
        Color.argb(0, 0, 0, 0)});
    storeLogoGradientHolder.setBackgroundDrawable(targetMaskGradient);

    // The action bar shadow starts fully transparent, and onScrollChanged raises its alpha as the
    // user scrolls.
    dropShadowActionbar.getBackground().setAlpha(0);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      // we fake the shadow animation + show it in prelollipop
      dropShadowActionbar.setVisibility(View.VISIBLE);
    }

    // The pattern watcher is added only when the store has input patterns. Registering this
    // fragment routes its verdicts to onValidationErr and onValidationSucc.
    List<FormattingPattern> patterns = liveValidationService.get().getInputValidationPatterns(state.getCurrentStore());

    if (patterns != null && patterns.size() > 0) {
      PatternApplyingTextWatcher watcher = new PatternApplyingTextWatcher(patterns);
      customerIdInput.addTextChangedListener(watcher);
      watcher.addListener(this);
    }

    // When adding the first card for a store, the label field is hidden. validationErrMalformed
    // shows it again when the validator reports CUSTOM_LABEL.
    if (getArguments() != null && getArguments().getBoolean("add_card", false)) {
      long cardCount = scm.getCardCountForStore(state.getCurrentStore().getId());
      if (cardCount == 0) {
        labelInput.setVisibility(View.GONE);
      }
    }

    // getIsNumeric can be null, which counts as not numeric. Numeric stores get a number keyboard,
    // and the key listener accepts only the ten digits.
    if (state.getCurrentStore().getIsNumeric() != null && state.getCurrentStore().getIsNumeric()) {
      customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      customerIdInput.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
    }

    labelInput.setText(state.getCurrentCard().getCustomLabel());

    customerIdInput.setText(state.getCurrentCard().getInputId());

    storeNameEdit.setText(state.getCurrentStore().getName());

    // set the cursor to the end of the text
    storeNameEdit.setSelection(state.getCurrentStore().getName().length());
    // Only custom stores show the name field, so the name of a preset store can't be edited here.
    if (state.getCurrentStore().getIsCustom()) {
      storeNameEdit.setVisibility(View.VISIBLE);
    } else {
      storeNameEdit.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.bannner_text, R.id.bannner_text_target})
  public void captureNewLogo(View view) {
    // The target is made unclickable before the logo activity starts, which blocks repeated taps.
    // onResume makes it clickable again.
    if (takeStoreLogoEnabled) {
      storeLogoClickableTarget.setClickable(false);
      Lg.d("Store Logo clicked");
      Intent customStorePictureActivity = new Intent(getActivity().getApplicationContext(), CustomStoreLogoActivity.class);
      startActivityForResult(customStorePictureActivity, CUSTOM_STORE_PIC_CODE);
    }
  }

  /**
   * Acts only when the typed text differs from the current store's name. A name known to
   * storeManager switches the card to that store and its logo. Otherwise, the edit flow restores a
   * clone of the initial store and a copy of the initial picture, and the add flow creates a new
   * custom store with no picture; either way that store is then renamed. Example: a card for
   * custom store "Cafe" is edited to "Cafe2", which no store has, so the card gets a clone of
   * "Cafe" named "Cafe2", and the initial store is left unchanged.
   */
  @OnTextChanged(R.id.store_autocomplete)
  public void storeNameChanged() {
    String newName = storeNameEdit.getText().toString();
    Lg.d("Current store name: " + state.getCurrentStore().getName());
    Lg.d("Current store name text: " + newName);

    if (!state.getCurrentStore().getName().equals(newName)) {
      if (storeManager.existsByName(newName)) {
        state.setCurrentStore(storeManager.getByName(newName));
        state.getCurrentCard().setStoreId(state.getCurrentStore().getId());
        state.setCurrentPic(storeLogoService.getStoreLogo(state.getCurrentStore().getId()));
      } else {
        if (!isAddFlow()) {
          state.setCurrentStore(state.getInitialStore().clone());
          state.getCurrentCard().setStoreId(state.getCurrentStore().getId());
          state.setCurrentPic(Arrays.copyOf(state.getInitialPic(), state.getInitialPic().length));
        } else {
          state.setCurrentStore(Store.createCustomStore(getActivity().getResources().getString(R.string.custom_store)));
          state.getCurrentCard().setStoreId(state.getCurrentStore().getId());
          state.setCurrentPic(null);
        }
        state.getCurrentStore().setName(newName);
      }
      updateUi();
    }
  }

  /**
   * Check if the fragment is in add flow
   *
   * @return True if add flow, else false.
   */
  private boolean isAddFlow() {
    return state.getInitialStore() == null;
  }

  /**
   * Does nothing when there is no initial card. Example: the initial id "123" has format EAN_13
   * and the user types "1234", so the format becomes NONE. Going back to "123" leaves it at NONE,
   * because the restore branch runs only while the current format is not NONE.
   */
  @OnTextChanged(R.id.barcode)
  public void customerIdChanged() {

    // if the user changes the input id away from the initial one,
    // set the format to NONE right away
    boolean hasInitialCard = state.getInitialCard() != null;
    if (hasInitialCard) {
      boolean inputChanged = !state.getInitialCard().getInputId().equals(customerIdInput.getText().toString());
      if (inputChanged) {
        state.getCurrentCard().setBarcodeFormat(BarcodeFormat.NONE);
      }
      // if the input matches the initial one but another format is set,
      // restore the format to the initial value
      else if (state.getCurrentCard().getBarcodeFormat() != BarcodeFormat.NONE
              && state.getCurrentCard().getBarcodeFormat() != state.getInitialCard().getBarcodeFormat()) {
        state.getCurrentCard().setBarcodeFormat(state.getInitialCard().getBarcodeFormat());
      }
    }
  }

  /**
   * Redraws the banner from the current store and picture and decides whether the scan button is
   * shown. It is called after every change of store, picture or scanned id.
   */
  final void updateUi() {

    fillLogoBanner(state.getCurrentStore().getIsCustom(), state.getCurrentPic());

    // only show the barcode scan button if the system claims to have a camera that can auto-focus
    boolean shouldShowBcScanButton = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
        && !Build.MODEL.equals("GT-S5830i");

    // The button is also hidden on one device model, which is matched by its exact model name.
    if (shouldShowBcScanButton) {
      customerIdScanButton.setVisibility(View.VISIBLE);
    } else {
      customerIdScanButton.setVisibility(View.GONE);
    }
  }

  /**
   * For a custom store without a picture, the placeholder image is converted to a blob and used
   * instead, and the camera icon is hidden again after setTakeStoreLogoEnabled showed it.
   */
  private void fillLogoBanner(boolean isCustom, byte[] customImage) {
    if (isCustom) {
      setTakeStoreLogoEnabled(true);
      storeLogoBannerText.setVisibility(View.VISIBLE);

      if (customImage == null) {
        Bitmap fallBackPic = BitmapFactory.decodeResource(getActivity().getApplicationContext().getResources(), R.drawable.placeholder_empty_card);
        customImage = BitmapBlobHelper.convertBitmap2BLOB(fallBackPic);
        storeLogoCamIcon.setVisibility(View.GONE);
      } else {
        storeLogoCamIcon.setVisibility(View.VISIBLE);
      }

    } else {
      setTakeStoreLogoEnabled(false);
      storeLogoBannerText.setVisibility(View.GONE);
    }

    Bitmap inputBitmap = BitmapBlobHelper.convertBLOB2Bitmap(customImage);

    int bannerHeight = BelnozaNinePatch.getDim(getActivity(), 130);
    // The logo is scaled to a square whose side is the dimension BelnozaNinePatch.getDim returns
    // for 130.
    Bitmap sizedBitmap = Bitmap.createScaledBitmap(inputBitmap, bannerHeight, bannerHeight, true);

    Drawable targetBitmap = BelnozaNinePatch.createNinePatch(getActivity(), sizedBitmap);

    // The color is taken from the scaled logo. The same derived color tints both inputs here and
    // the toolbar in onScrollChanged.
    actionBarColor = BelnozaPaintBucket.getBannerBackgroundColor(sizedBitmap);
    int blackAlpha = BelnozaPaintBucket.getBlackAlphaDrawable(actionBarColor, 210);
    customerIdInput.setPrimaryColor(blackAlpha);
    labelInput.setPrimaryColor(blackAlpha);

    // Non-custom stores show the logo as a nine-patch background with no image. Custom stores show
    // the bitmap itself as the image.
    if (!hasCustomLogo()) {
      storeLogoBanner.setBackgroundDrawable(targetBitmap);
      storeLogoBanner.setImageBitmap(null);
      storeLogoHeaderLayout.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(sizedBitmap));
    } else {

      storeLogoBanner.setImageBitmap(sizedBitmap);

      storeLogoBanner.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(sizedBitmap));
      storeLogoHeaderLayout.setBackgroundDrawable(BelnozaPaintBucket.getDrawableFromBackground(sizedBitmap));
    }

    ((BaseActivity) getActivity()).setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(actionBarColor));
    ((BaseActivity) getActivity()).setTaskDescription();
  }

  /**
   * Mirrors the current store's custom flag, not whether a picture exists.
   */
  private boolean hasCustomLogo() {
    return state.getCurrentStore().getIsCustom();
  }

  /**
   * The flag, the target's clickability and the camera icon always change together here.
   */
  private void setTakeStoreLogoEnabled(boolean isEnabled) {
    takeStoreLogoEnabled = isEnabled;
    if (isEnabled) {
      storeLogoClickableTarget.setClickable(true);
      storeLogoCamIcon.setVisibility(View.VISIBLE);
    } else {
      storeLogoCamIcon.setVisibility(View.GONE);
      storeLogoClickableTarget.setClickable(false);
    }
  }

  /**
   * Repeats the camera check from updateUi, because the click can still arrive. A/B group 0 starts
   * ActivityCapture with a "storeId" extra, and any other group starts ScannerActivity with that
   * activity's own key.
   */
  @OnClick(R.id.scan_button)
  public void startScanner(View v) {

    // only start the scanner if the system claims to have a camera that can auto-focus
    boolean shouldShowBcScanButton = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
        && !Build.MODEL.equals("GT-S5830i");

    if (shouldShowBcScanButton) {
      Intent scanIntent;

      if (oracle.getGroupForTest("test_new_bc_scanner") == 0) {
        scanIntent = new Intent(getActivity(), ActivityCapture.class);
        scanIntent.putExtra("storeId", state.getCurrentStore().getId());
      } else {
        scanIntent = new Intent(getActivity(), ScannerActivity.class);
        scanIntent.putExtra(ScannerActivity.INTENT_KEY_STORE_ID, state.getCurrentStore().getId());
      }

      // The "ean13" extra is true for EAN_13 stores, or for stores not using UPC_A when Italy is
      // the only enabled region. Example: a store with format NONE and only Italy enabled gets
      // true.
      if (state.getCurrentStore() != null && state.getCurrentStore().getBarcodeFormat() == BarcodeFormat.EAN_13) {
        scanIntent.putExtra("ean13", true);
      } else if (state.getCurrentStore() != null && state.getCurrentStore().getBarcodeFormat() != BarcodeFormat.UPC_A
          && locationPrefsHelper.isOnlyRegionEnabled(Location.IT)) {
        scanIntent.putExtra("ean13", true);
      } else {
        scanIntent.putExtra("ean13", false);
      }

      startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Cancelled or failed results are ignored for both request codes.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == SCAN_REQUEST_CODE) {
        String contents = intent.getStringExtra("SCAN_RESULT");
        // A missing format extra falls back to NONE's code.
        int formatIntentExtra = intent.getIntExtra("SCAN_RESULT_FORMAT", BarcodeFormat.NONE.getManateeId());
        BarcodeFormat format = BarcodeFormat.fromManateeCode(formatIntentExtra);

        if (!TextUtils.isEmpty(contents)) {

          customerIdInput.setText(contents);
          state.getCurrentCard().setInputId(contents);
          // The format is set after setText, because setText fires customerIdChanged, which may
          // reset the format to NONE. Setting it here lets the scanned format win.
          state.getCurrentCard().setBarcodeFormat(format);

          updateUi();

          analytics.get().trigger(new CardRescannedEvent(state.getCurrentStore(), state.getCurrentCard()));
        }
      }
      // A new logo becomes the current picture. In the add flow it also becomes the initial store
      // and picture, so a later unknown store name restores them through the edit branch of
      // storeNameChanged.
      if (requestCode == CUSTOM_STORE_PIC_CODE) {
        Bundle extras = intent.getExtras();
        byte[] sampleImage = extras.getByteArray("PIC");
        state.setCurrentPic(sampleImage);

        if (isAddFlow()) {
          state.setInitialStore(state.getCurrentStore());
          state.setInitialPic(sampleImage);
        }

        updateUi();
      }
    }

  }

  @Override
  public void onResume() {
    Lg.d("ModifyCardFragment onResume");
    super.onResume();

    // Undoes the unclickable state that captureNewLogo set before starting the logo activity.
    storeLogoClickableTarget.setClickable(true);
    updateUi();
  }

  @Override
  public void onPause() {

    // Hides the keyboard that focusInputId may have forced open.
    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(customerIdInput.getWindowToken(), 0);

    super.onPause();
  }

  /**
   * Takes the validator's output card and store as the new current state and leaves the next step
   * for the given mode to state.done.
   */
  @Override
  public void validationDone(final StoreCard outputCard, final Store outputStore, CardValidator.OverrideMode mode) {

    validationActive = false;
    state.setCurrentCard(outputCard);
    state.setCurrentStore(outputStore);

    state.done(mode);
  }

  @Override
  public void validationErrMalformed(final CardValidator.ValidationError error, final @Nullable String hintUrl) {
    Lg.d("validation err is: " + error);
    Lg.d("validation err hint is: " + hintUrl);
    validationActive = false;

    // The view changes are made on the UI thread, whichever thread the validator calls back on. A
    // missing id and a missing label become field errors; every other error opens the dialog.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        switch (error) {
          case INPUT_ID_REQUIRED:
            customerIdInput.setError(getText(R.string.barcode_required));
            customerIdInput.requestFocus();
            break;
          case CUSTOM_LABEL:
            labelInput.setVisibility(View.VISIBLE);
            labelInput.setError(getText(R.string.error_label_required));
            labelInput.requestFocus();
            break;
          default:
            showMalformedDialog(error, hintUrl);
            break;
        }
      }
    });

  }

  @OnClick(R.id.done)
  public void onDoneClicked() {
    if (!validationActive) {
      validationActive = true;

      // The three texts are read before the store check and copied into the state only after it
      // passes.
      final String label = labelInput.getText().toString();
      final String storeName = storeNameEdit.getText().toString();
      final String customerID = customerIdInput.getText().toString();

      if (storeName.equals("")) {
        storeNameEdit.setError(getText(R.string.error_store_required));
        storeNameEdit.requestFocus();
        // The flag is cleared here, because no callback will come to clear it.
        validationActive = false;
        return;
      }

      state.getCurrentCard().setInputId(customerID);
      state.getCurrentCard().setCustomLabel(label);
      state.getCurrentStore().setName(storeName);

      // OverrideMode.NONE asks for a normal validation. Only the dialog's positive button asks for
      // BARCODE_OVERRIDE.
      cardValidator.get().validate(state.getCurrentCard(), state.getCurrentStore(), this, CardValidator.OverrideMode.NONE);
    }
  }

  @OnClick(R.id.cancel)
  public void onCancelClicked() {
    // Finishes the host activity without writing anything to the card managers.
    getActivity().finish();
  }

  /**
   * Offers the preset stores of all enabled regions. Picking one sets the text, which fires
   * storeNameChanged through the watcher; the explicit call that follows then finds the name
   * already matching and returns without changes.
   */
  public void initStoreDropDown() {
    List<Location> enabledLocations = locationPrefsHelper.getEnabledRegions();
    List<Store> staticStores = sm.listPresetStoresForLocations(enabledLocations);

    Store[] staticStoresArray = staticStores.toArray(new Store[staticStores.size()]);

    final StoreAutocompleteAdapter adapter = new StoreAutocompleteAdapter(getActivity().getApplicationContext(), R.layout.list_item_autocomplete, R.id.mainTitle,
        staticStoresArray, getActivity().getLayoutInflater());
    storeNameEdit.setAdapter(adapter);
    storeNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String newStoreName = ((Store) adapter.getItem(position)).getName();
        Lg.d("newstore name is " + newStoreName);
        storeNameEdit.setText(newStoreName);
        storeNameEdit.setSelection(newStoreName.length());
        storeNameChanged();
        updateUi();
      }
    });
  }

  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    // Move banner by half the scroll distance for a parallax effect.
    scrollY = Math.max(0, scrollY);
    int bannerHeight = storeLogoHeaderLayout.getHeight();
    xj.e(storeLogoHeaderLayout, scrollY / 2);

    float trans = 1f - (Math.max(0, bannerHeight - scrollY) / ((float) bannerHeight));

    // The gradient is transparent at the top, and its bottom darkens from alpha 0 up to 59 as
    // trans grows.
    int[] mTargetEdgeGradientColors = {Color.argb(0, 0, 0, 0), Color.argb(Math.round(59 * trans), 0, 0, 0)};

    GradientDrawable targetMaskGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mTargetEdgeGradientColors);
    storeLogoDropShadow.setBackgroundDrawable(targetMaskGradient);

    // The toolbar color is recomputed on every scroll from trans and the same derived color that
    // tints the inputs.
    int inverseTrans = e.a(trans, BelnozaPaintBucket.getBlackAlphaDrawable(actionBarColor, 210));
    toolbar.setBackgroundColor(inverseTrans);

    // fake the lollipop shadow animation for prelollipop
    dropShadowActionbar.getBackground().setAlpha(Math.round(trans * 255f));
  }

  /**
   * Left empty: only scroll position changes matter here.
   */
  @Override
  public void onDownMotionEvent() {

  }

  @Override
  public void onUpOrCancelMotionEvent(d scrollState) {

  }

  /**
   * Called by the pattern watcher when the typed id doesn't match, and marks the field with a red
   * error color and message.
   */
  @Override
  public void onValidationErr() {
    customerIdInput.setErrorColor(Color.rgb(211, 46, 29));
    CharSequence errorMessage = getText(R.string.input_id_invalid_message);
    customerIdInput.setError(errorMessage);
  }

  @Override
  public void onValidationSucc() {

  }

  /**
   * Every time the dialog is shown, an analytics event is sent with the entered id. The positive
   * button revalidates with BARCODE_OVERRIDE and dismisses the dialog only if no validation is
   * pending; otherwise the dialog stays open.
   */
  final void showMalformedDialog(final CardValidator.ValidationError error, final @Nullable String imageHintUrl) {

    analytics.get().trigger(new CardCreatedWithUnexpectedInputIdEvent(state.getCurrentStore(), state.getCurrentCard(), customerIdInput.getText().toString()));

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.modify_card_malformed_dialog, null);
    builder.setView(dialogView);
    TextView errorMessageView = (TextView) dialogView.findViewById(R.id.errorMessage);

    DynamicHeightImageView imageHintView = (DynamicHeightImageView) dialogView.findViewById(R.id.error_hint_image);
    imageHintView.setHeightRatio(0.75);

    final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (!validationActive) {
          validationActive = true;
          cardValidator.get().validate(state.getCurrentCard(), state.getCurrentStore(), ModifyCardFragment.this, CardValidator.OverrideMode.BARCODE_OVERRIDE);
          dialog.dismiss();
        }
      }
    };

    final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    };

    builder.setPositiveButton(R.string.rectify_anyway, positiveListener);
    builder.setNegativeButton(R.string.abort, negativeListener);

    // CVC_MISSING gets its own title and text. Every other error shows the generic invalid id text
    // together with the entered id.
    switch (error) {
      case CVC_MISSING:
        builder.setTitle(R.string.cvc_validation_title);
        builder.setMessage(R.string.cvc_validation_message);
        break;
      default:
        builder.setTitle(R.string.input_id_invalid_title);
        builder.setMessage(R.string.input_id_invalid_message);

        errorMessageView.setVisibility(View.VISIBLE);
        errorMessageView.setText(customerIdInput.getText());
    }

    // The hint image is shown and loaded only when a URL was given, at a height ratio of 0.75.
    if (imageHintUrl != null) {
      imageHintView.setVisibility(View.VISIBLE);
      imgLoader.get().displayImage(imageHintUrl, imageHintView);
    }

    builder.create()
        .show();
  }
}
