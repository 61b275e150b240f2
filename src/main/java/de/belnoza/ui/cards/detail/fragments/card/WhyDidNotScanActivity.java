package de.belnoza.ui.cards.detail.fragments.card;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.belnoza.dagger.BaseComponent;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.StoreStyledActivity;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

/**
 * Help screen styled with the store's primary colours taken from StoreStyledActivity.
 */
public class WhyDidNotScanActivity extends StoreStyledActivity {

    @BindView Toolbar toolbar;
    @BindView View header;

    @Override
    public void inject(BaseComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.why_did_not_scan_screen);

        TransitionSetupHelper.forActivity(this)
                .checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar();

        setSupportActionBar(toolbar);
        getSupportActionBar().b(true);
        getSupportActionBar().a(new ColorDrawable(getColorPrimary()));
        // The status bar takes the dark primary colour, while the toolbar and header take the
        // primary colour.
        setStatusBarColor(getColorPrimaryDark());

        header.setBackgroundColor(getColorPrimary());
        getSupportActionBar().a(getProvider().getName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            androidx.core.app.a.b(this);
            return true;
        }
        // Any item other than home is reported as unhandled.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The return-transition helper runs after super.finish(), so it acts on an activity
        // already marked as finishing.
        TransitionSetupHelper.forActivity(this)
                .handleRobinReturnTransitionOnFinish();
    }
}
