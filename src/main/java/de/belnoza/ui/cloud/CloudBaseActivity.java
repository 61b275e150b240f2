/*
 * Abstract base for the cloud screens: it enables home-as-up navigation, sets the swipe-refresh
 * colours on each resume, and tracks a two-value cloudState. Subclasses read that state with
 * isCloudConnecting and change it with setCloudState, which keeps the state and the refresh
 * spinner in step. progressLayout must already be bound when onResume runs.
 */
package de.belnoza.ui.cloud;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import butterknife.InjectView;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;

public abstract class CloudBaseActivity extends BaseActivity {

    @InjectView(R.id.progressLayout) SwipeRefreshLayout progressLayout;

    CloudState cloudState = CloudState.WAITING_FOR_USER;

    public static enum CloudState {
        WAITING_FOR_USER,
        CONNECTING_TO_CLOUD
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressLayout.setColorScheme(
                2131689638,
                2131689639,
                2131689640,
                2131689641
        );
    }

    protected boolean isCloudConnecting() {
        return this.cloudState == CloudState.CONNECTING_TO_CLOUD;
    }

    protected void setCloudState(final CloudState state) {
        // The change is posted to the UI thread so it may be requested from background callbacks.
        // When called on the UI thread, the runnable runs at once. From other threads,
        // isCloudConnecting sees the new value only after the runnable has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == CloudState.CONNECTING_TO_CLOUD) {
                    cloudState = CloudState.CONNECTING_TO_CLOUD;
                    progressLayout.setRefreshing(true);
                    Toast.makeText(CloudBaseActivity.this, R.string.cloud_sync_connecting, Toast.LENGTH_SHORT).show();
                } else {
                    progressLayout.setRefreshing(false);
                    cloudState = CloudState.WAITING_FOR_USER;
                }

            }
        });
    }


}
