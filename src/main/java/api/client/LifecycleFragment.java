/*
 * Contract for a fragment that holds a lifecycle callback, exposes its activity, and can start
 * activities for results.
 */
package api.client;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addLifecycleCallback(LifecycleCallback lifecycleCallback);

    Activity getActivity();

    LifecycleCallback getLifecycleCallback();

    void startActivityForResult(Intent intent, int requestCode);
}
