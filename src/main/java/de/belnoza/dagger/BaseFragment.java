/*
 * Base fragment that injects itself through its host activity when its view is created, and hands
 * itself to the application's RefWatcher once destroyed.
 */
package de.belnoza.dagger;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belnoza.belnoza.BelnozaApplication;

public abstract class BaseFragment extends Fragment implements Injectable, Injector {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The host activity must implement Injector. Otherwise the cast throws ClassCastException.
     */
    @Override
    public void inject(@NonNull Injectable objectGraph) {
        ((Injector) getActivity()).inject(objectGraph);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BelnozaApplication.getRefWatcher(getActivity()).watch(this);
    }
}
