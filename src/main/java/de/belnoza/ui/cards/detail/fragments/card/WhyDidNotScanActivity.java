/*
 * Shows a help layout whose toolbar, header and status bar take the colour from getBrandColor,
 * with the provider's name as title. inject pulls the lock service, provider repository and logo
 * cache from the app-wide component, and onCreate then inflates the layout, binds views with
 * ButterKnife, sets up the transition helper and colours the bars. Both the home button and finish
 * route through the transition helper for leaving the screen.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import app.cards.base.ProviderThemedActivity;
import app.injection.AppComponent;
import app.settings3.AppComponentImpl;
import app.transition.TransitionSetupHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.internal.DoubleCheck;

import de.belnoza.belnoza.R;
import de.belnoza.common.util.BelnozaPaintBucket;

/**
 * Help screen styled with the store's primary colours taken from ProviderThemedActivity.
 */
public class WhyDidNotScanActivity extends ProviderThemedActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.header) View header;

    @Override
    public void inject() {
        // The cast requires AppComponent.getInstance to return an AppComponentImpl; any other
        // implementation throws ClassCastException.
        AppComponentImpl component = (AppComponentImpl) AppComponent.getInstance();
        // DoubleCheck.lazy wraps the provider so the lock service is obtained on first use and
        // then reused.
        setLockService(DoubleCheck.lazy(component.getLockServiceProvider()));
        setProviderManager(component.getCoreComponent().getProviderRepositoryProvider().get());
        setLogoService(component.getCoreComponent().getLogoCacheProvider().get());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_did_not_scan_screen);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        TransitionSetupHelper transitionSetupHelper = new TransitionSetupHelper(this);
        transitionSetupHelper.checkWindowFeatures();
        transitionSetupHelper.deferEnterTransition();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getBrandColor()));
        // The status bar gets a colour derived through createSystemBarDarkColor, while the action
        // bar and header use the brand colour unchanged.
        setStatusBarColor(BelnozaPaintBucket.createSystemBarDarkColor(getBrandColor()));

        header.setBackgroundColor(getBrandColor());
        getSupportActionBar().setTitle(getProvider().getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home leaves through ActivityCompat.finishAfterTransition so a return transition can
            // play; any other item returns false without reaching the superclass.
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // The return animation is applied after super.finish, using a fresh helper instance each
        // time.
        super.finish();
        new TransitionSetupHelper(this).applyReturnAnimation();
    }
}
