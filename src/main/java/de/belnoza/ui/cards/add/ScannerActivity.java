package de.belnoza.ui.cards.add;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import butterknife.InjectView;
import butterknife.OnClick;

import dagger.Lazy;

import de.belnoza.greendomain.Store;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.StoreStyledActivity;

import javax.inject.Inject;

import unnamed.BarcodeScan;
import unnamed.ErrorReporter;
import unnamed.RxScanner;
import unnamed.ScanChain;
import unnamed.ScanSubscription;
import unnamed.Schedulers;
import unnamed.ScanTransformers;

/**
 * Screen that scans a card barcode for one store and returns the value and format to the caller
 * with RESULT_OK. Manual input and the home button close it without calling setResult().
 */
public class ScannerActivity extends StoreStyledActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.scanner_tooltip)
    View tooltip;

    @Inject
    StoreManager storePM;

    @Inject
    Lazy<CardValidator> validator;

    Store store;
    /**
     * Set from the "ean13" extra, false when absent, and passed to rxScanner.scan().
     */
    private boolean ean13;

    /**
     * RxScanner instance that is used
     */
    RxScanner rxScanner;

    /**
     * SurfaceView that is set as the scanner preview
     */
    SurfaceView surfaceView;

    /**
     * Subscription to the scanner chain of obsevables
     */
    ScanSubscription scannerResultSubscription;

    /**
     * If this is true then the surface is already set up for the scanner
     */
    boolean hasSurface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on while the camera preview waits for a barcode.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scanner);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Long.MIN_VALUE is the fallback when the caller sends no store id; storePM.getById() then
        // decides whether a store exists.
        long id = getIntent().getLongExtra(INTENT_KEY_STORE_ID, Long.MIN_VALUE);
        ean13 = getIntent().getBooleanExtra("ean13", false);

        store = storePM.getById(id);
        // A custom store replaces a missing one, so store is never null for the title, the colors
        // and the validation in ScannerActivity$5.
        if (store == null) {
            store = Store.createCustomStore("Belnoza");
        }

        getSupportActionBar().setTitle(store.getName());
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getColorPrimary()));
        setStatusBarColor(getColorPrimaryDark());

        // Shows the tooltip after 10000 ms (10 s) on this screen.
        tooltip.postDelayed(new ScannerActivity$1(this), 10000);

        surfaceView = (SurfaceView) findViewById(R.id.scanner_preview);
        rxScanner = new RxScanner(getApplication());
    }

    @Override
    protected void onResume() {
        Lg.d("ScannerActivity: onResume");
        super.onResume();

        // Check if the surface holder is already set up for the scanner
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is set and cleared only by the callback in ScannerActivity$2.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initScanner(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(new ScannerActivity$2(this));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent upIntent = new Intent(Intent.ACTION_VIEW);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.scanner_manual_input)
    public void onManualInputClicked() {
        finish();
    }

    /**
     * This creates the chain for scanning a cards barcode
     * @param surfaceHolder holder that should be used for the camera preview
     */
    final void initScanner(SurfaceHolder surfaceHolder) {
        // Each scan is logged, validated against store in ScannerActivity$5 and paired with its
        // result. The pair is filtered by ScannerActivity$4 and handed to ScannerActivity$3, which
        // finishes on the first pair that passes.
        scannerResultSubscription = ScanChain.create(this, rxScanner.scan(surfaceHolder, ean13))
                .subscribeOn(Schedulers.worker())
                .observeOn(Schedulers.worker())
                .compose(ScanTransformers.<BarcodeScan>create())
                .share()
                .doOnNext(new ScannerActivity$6(this))
                .flatMap(new ScannerActivity$5(this), 1)
                .filter(new ScannerActivity$4(this))
                .subscribe(new ScannerActivity$3(this));
    }

    @Override
    protected void onPause() {
        Lg.d("ScannerActivity: onPause ScannerActivity");
        super.onPause();
        // Null until the first initScanner(). Unsubscribing here stops the chain, so onResume
        // builds a new one.
        if(scannerResultSubscription != null) {
            scannerResultSubscription.unsubscribe();
        }
    }

    /**
     * Informs the user about an unkown error in the manatee lib
     * and exits the activity after the dialog box is closed
     */
    final void displayFrameworkBugMessageAndExit(Throwable e) {

        e.printStackTrace();
        Lg.e("ScannerActivity: " + e.getMessage());
        ErrorReporter.report(e);

        // The OK button finishes the activity through ScannerActivity$7.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_error));
        builder.setMessage(getString(R.string.manatee_bug_message));
        builder.setPositiveButton(R.string.button_ok, new ScannerActivity$7(this));
        builder.show();
    }
}
