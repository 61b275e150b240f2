/*
 * Epoxy holder base that binds the ButterKnife-annotated view fields of its subclass and keeps the
 * item's root view.
 */
package de.belnoza.util.epoxy;

import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public class BaseEpoxyHolder extends EpoxyHolder {

    public View rootView;

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
        rootView = view;
    }

}
