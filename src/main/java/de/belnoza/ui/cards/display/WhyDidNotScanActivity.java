/*
 * Shows a fixed explanation screen for a card that could not be scanned, with an up button that
 * closes it. The action bar and status bar are tinted from an ACTIONBAR_COLOR intent extra. A
 * Flurry session runs from onStart to onStop, and onPause ends the timed display event and logs
 * the back event.
 */
package de.belnoza.ui.cards.display;

import android.os.Bundle;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

import de.belnoza.config.Config;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.belnoza.R;
import de.belnoza.util.design.BelnozaPaintBucket;
import de.belnoza.util.flurry.FlurryHelper;

import javax.inject.Inject;

/**
 * Activity showing more info about why a certain card could
 * not be scanned
 */
public class WhyDidNotScanActivity extends BaseActivity {

    private int actionBarColor;

    @Inject FlurryHelper flurryHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_did_not_scan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // set the actionbar bg
        actionBarColor = getIntent().getIntExtra("ACTIONBAR_COLOR", 0xFFFFFFFF);
        // A missing extra yields the default 0xFFFFFFFF, which as a Java int equals -1, so this
        // check skips tinting and leaves the bars as the theme draws them.
        if(actionBarColor != -1) {
            getSupportActionBar().setBackgroundDrawable(BelnozaPaintBucket.getBlackAlphaDrawable(actionBarColor));
            setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(actionBarColor));
        }

        //set title
        getSupportActionBar().setTitle(getString(R.string.action_bar_scan_info));
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Config.FLURRY_KEY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs on every pause, not only when leaving, so the back event is also logged
        // when another screen covers this one.
        flurryHelper.endTimedEvent("scan info displayed");
        flurryHelper.trigger("scan info back");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // when custom home button is selected
                finish();
                return true;
            default:
                return false;
        }
    }

}
