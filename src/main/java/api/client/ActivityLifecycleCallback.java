/*
 * Registers an API key with one lifecycle-bound helper per activity. attach finds or creates a
 * headless fragment for the activity, choosing the support or platform variant, and caches it per
 * activity in a weak map. It then reuses the callback that fragment already holds or creates one,
 * adds the key to its set, and attaches it to the client. Later hooks re-attach the helper while
 * keys remain. g detaches it from the client under the client's shared lock and clears the
 * client's helper keys.
 */
package api.client;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ActivityLifecycleCallback extends BaseLifecycleHelper {
    /**
     * Keys registered through attach; while this set is non-empty, d and f hand this helper back
     * to the client.
     */
    public final z.b_2 callbacks = new z.b_2<>();
    public final CategoryListAction client;

    @VisibleForTesting
    public ActivityLifecycleCallback(LifecycleFragment lifecycleFragment, CategoryListAction client) {
        super(lifecycleFragment);
        Object availability = vb.c_2.c;
        this.client = client;
        // Registering with the fragment lets a later attach find this instance through
        // getLifecycleCallback instead of building a second helper.
        lifecycleFragment.addLifecycleCallback(this);
    }

    public static void attach(Activity activity, CategoryListAction client, ApiKey key) {
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        }
        LifecycleFragment lifecycleFragment;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // The cache holds weak keys and weak values, so entries vanish with the activity or
            // fragment; a cleared reference falls through to the fragment manager lookup below.
            WeakHashMap weakHashMap = SupportLifecycleFragmentImpl.fragmentsByActivity;
            Reference weakReference = (WeakReference) weakHashMap.get(fragmentActivity);
            if (weakReference == null || (lifecycleFragment = (SupportLifecycleFragmentImpl) weakReference.get()) == null) {
                SupportLifecycleFragmentImpl supportFragment;
                try {
                    // Looks up a fragment already added under this tag, for example one kept
                    // across recreation; a fragment of another type under the tag becomes an
                    // IllegalStateException.
                    supportFragment = (SupportLifecycleFragmentImpl) fragmentActivity.getSupportFragmentManager().C("SupportLifecycleFragmentImpl");
                    lifecycleFragment = supportFragment;
                } catch (ClassCastException e) {
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
                }
                // A missing fragment, or one for which m0 returns true, is replaced by a fresh one
                // added through a new transaction.
                if (lifecycleFragment == null || supportFragment.m0()) {
                    supportFragment = new SupportLifecycleFragmentImpl();
                    lifecycleFragment = supportFragment;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    transaction.e(0, supportFragment, "SupportLifecycleFragmentImpl", 1);
                    transaction.d(true);
                }
                // Caching the chosen fragment lets the next attach for this activity skip the
                // manager lookup.
                weakHashMap.put(fragmentActivity, new WeakReference<>(lifecycleFragment));
            }
        } else {
            WeakHashMap weakHashMap2 = LifecycleFragmentImpl.fragmentsByActivity;
            Reference weakReference2 = (WeakReference) weakHashMap2.get(activity);
            if (weakReference2 == null || (lifecycleFragment = (LifecycleFragmentImpl) weakReference2.get()) == null) {
                LifecycleFragmentImpl fragment;
                try {
                    fragment = (LifecycleFragmentImpl) activity.getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
                    lifecycleFragment = fragment;
                } catch (ClassCastException e2) {
                    throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl", e2);
                }
                if (lifecycleFragment == null || fragment.isRemoving()) {
                    fragment = new LifecycleFragmentImpl();
                    lifecycleFragment = fragment;
                    // Committing with state loss allowed keeps the add from failing when the
                    // activity's state was already saved.
                    activity.getFragmentManager().beginTransaction().add(fragment, "LifecycleFragmentImpl").commitAllowingStateLoss();
                }
                weakHashMap2.put(activity, new WeakReference<>(lifecycleFragment));
            }
        }
        // The cast assumes any callback on the fragment is an ActivityLifecycleCallback, so every
        // key attached to one activity shares a single helper.
        ActivityLifecycleCallback callback = (ActivityLifecycleCallback) lifecycleFragment.getLifecycleCallback();
        if (callback == null) {
            Object availability = vb.c_2.c;
            callback = new ActivityLifecycleCallback(lifecycleFragment, client);
        }
        callback.callbacks.add(key);
        client.attachLifecycleHelper(callback);
    }

    @Override
    public final void d() {
        if (!this.callbacks.isEmpty()) {
            this.client.attachLifecycleHelper(this);
        }
    }

    @Override
    public final void f() {
        // started is set before the client is handed this helper again.
        this.started = true;
        if (!this.callbacks.isEmpty()) {
            this.client.attachLifecycleHelper(this);
        }
    }

    @Override
    public final void g() {
        this.started = false;
        CategoryListAction category = this.client;
        // Clearing happens under the client's shared lock and only while this helper is still the
        // client's current one, so a newer helper that replaced it stays in place.
        synchronized (CategoryListAction.lock) {
            if (category.lifecycleHelper == this) {
                category.lifecycleHelper = null;
                category.helperKeys.clear();
            }
        }
    }

    public final z.b_2 getCallbacks() {
        return this.callbacks;
    }
}
