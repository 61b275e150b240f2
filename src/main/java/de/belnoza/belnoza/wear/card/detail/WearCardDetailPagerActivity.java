/*
 * Detail screen for one card. It rebuilds the StoreData from the launch intent and shows it in a
 * grid pager with a dot indicator. It then reports a CARD_OPEN event carrying the card id and
 * store id through WearSender. onResume sets the window to full brightness and keeps the screen on
 * while the activity is in front.
 */
package de.belnoza.belnoza.wear.card.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.WindowManager;

import com.google.android.gms.wearable.DataMap;

import de.belnoza.common.analytics.AnalyticsEvent;
import de.belnoza.common.analytics.StoreData;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.wear.sync.WearSender;
import de.belnoza.belnoza.wear.util.WearLog;

public class WearCardDetailPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_pager_layout);

        WearLog.info("barcode id: " + getIntent().getStringExtra("barcode_id"));
        // The same intent extras feed the adapter and the analytics data below.
        StoreData storeData = StoreData.fromIntent(getIntent());

        GridViewPager pager = (GridViewPager) findViewById(R.id.pager);
        pager.setAdapter(new CardPagerAdapter(getFragmentManager(), storeData));
        // Bind the page indicator to the pager
        DotsPageIndicator dotsIndicator = (DotsPageIndicator) findViewById(R.id.indicator);
        // The dots stay visible while the pager is idle instead of fading out.
        dotsIndicator.setDotFadeWhenIdle(false);
        dotsIndicator.setPager(pager);

        DataMap data = new DataMap();

        data.putString("card_id", storeData.getUuid().toString());
        data.putLong("store_id", storeData.getStoreId());
        // The application context is used because the send finishes asynchronously, after onCreate
        // has returned, and that context outlives this activity.
        new WearSender().connectAndSend(getApplicationContext(), AnalyticsEvent.CARD_OPEN, data);
    }

    @Override protected void onResume() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The brightness override affects only this window, and it takes effect only once the
        // attributes are written back on the next line.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onResume();
    }
}
