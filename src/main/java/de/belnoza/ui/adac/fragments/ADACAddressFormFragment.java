/*
 * A signup form page where the user enters street, street number, postal code and city. The
 * hosting activity acts as the presenter: the fragment registers with it on attach, forwards field
 * values and navigation as input events, and receives per-field error messages back through the
 * view interface. An A/B test group picks the header style, and scrolling moves the header and
 * fades in the toolbar background.
 */
package de.belnoza.ui.adac.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.a;
import com.github.ksoichiro.android.observablescrollview.b;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.belnoza.R;
import de.belnoza.ui.adac.ADACSignupActivity;
import de.belnoza.ui.adac.ADACSignupInputEvent;
import de.belnoza.util.TextInputLayoutErrorHelper;

import javax.inject.Inject;

public class ADACAddressFormFragment extends BaseFragment implements a,
        ADACAddressView {

    /**
     * Injected through the generated inject adapter and read in onCreateView, so injection must
     * happen before the view is created.
     */
    @Inject
    ABOracle oracle;

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled again by the generated unbind, so
     * these fields are only usable while the view exists.
     */
    @Bind({R.id.layout}) FrameLayout layout;
    @Bind({R.id.scroll_view}) ObservableScrollView scrollView;
    @Bind({R.id.header_image}) ImageView headerImage;
    @Bind({R.id.toolbar}) Toolbar toolbar;

    @Bind({R.id.street}) EditText streetInput;
    @Bind({R.id.street_number}) EditText streetNumberInput;
    @Bind({R.id.postal_code}) EditText postalCodeInput;
    @Bind({R.id.city}) EditText cityInput;

    @Bind({R.id.street_layout}) TextInputLayout streetInputLayout;
    @Bind({R.id.street_number_layout}) TextInputLayout streetNumberInputLayout;
    @Bind({R.id.postal_code_layout}) TextInputLayout postalCodeInputLayout;
    @Bind({R.id.city_layout}) TextInputLayout cityInputLayout;

    @Bind({R.id.allow_text}) TextView allowText;
    @Bind({R.id.next}) Button next;

    /**
     * Set in onAttach from the host activity; every input event and the address-view registration
     * go through it.
     */
    ADACFormFragmentPresenter pres;

    /**
     * Pixels. It stays at 64 only if the theme does not resolve actionBarSize, and it is used as
     * the part of the header that remains under the toolbar.
     */
    int actionBarHeight = 64;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.adac_address_form_fragment,
                container, false);
        ButterKnife.bind(this, view);

        // Without this, the framework would not deliver the toolbar's Up item to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        ADACSignupActivity.applyWindowInsetsListener(layout, "form");

        // This fragment implements the scroll callback interface, so scrolling reaches
        // onScrollChanged.
        scrollView.setScrollViewCallbacks(this);

        // group 0 shows the logo on a plain yellow header
        if (oracle.getGroupForTest("test_adac_signup_header") == 0) {
            headerImage.setBackgroundColor(Color.parseColor("#ffd101"));
            headerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            headerImage.setAdjustViewBounds(false);
            headerImage.setImageResource(R.drawable.adac_signup_hero_logo);
        } else {
            // Any other test group keeps the layout's image and only removes its padding.
            headerImage.setPadding(0, 0, 0, 0);
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the page becomes visible does it install its own toolbar as the action bar
        // with Up enabled; the host must be a BaseActivity or the cast fails.
        if (!hidden) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ADACFormFragmentPresenter or this cast throws;
        // registering here lets the presenter send errors back before the view exists.
        pres = (ADACFormFragmentPresenter) getActivity();
        pres.bindAddressView(this);

        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().
                resolveAttribute(android.R.attr.actionBarSize, typedValue,
                        true)) {
            // Converts the theme's dimension to pixels on this device, so the fade in
            // onScrollChanged ends when the header's lower edge reaches the toolbar.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue
                    .data, getResources().getDisplayMetrics());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is turned into a PREV_PAGE event for the presenter. The switch has only this
                // case, so every item still returns false.
                pres.handleInputEvent(
                        new ADACSignupInputEvent(ADACSignupInputEvent.Type.PREV_PAGE));
        }
        return false;
    }

    @OnClick({R.id.next}) protected void onNextClicked() {
        // The four field values go out in order and ahead of NEXT_PAGE, so the presenter already
        // holds every field when the page change arrives.
        pres.handleInputEvent(new ADACSignupInputEvent(
                ADACSignupInputEvent.Type.STREET,
                streetInput.getText().toString()));
        pres.handleInputEvent(new ADACSignupInputEvent(
                ADACSignupInputEvent.Type.STREET_NUMBER,
                streetNumberInput.getText().toString()));
        pres.handleInputEvent(new ADACSignupInputEvent(
                ADACSignupInputEvent.Type.POSTAL_CODE,
                postalCodeInput.getText().toString()));
        pres.handleInputEvent(new ADACSignupInputEvent(
                ADACSignupInputEvent.Type.CITY, cityInput.getText().toString()));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this fragment's window before moving on; getView() must be
        // non-null, which holds while the bound button can be clicked.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        pres.handleInputEvent(
                new ADACSignupInputEvent(ADACSignupInputEvent.Type.NEXT_PAGE));
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll,
            boolean dragging) {
        // Negative positions, for example from overscroll, are clamped to 0.
        scrollY = Math.max(0, scrollY);
        // The header moves at half the scroll speed, giving a parallax effect.
        headerImage.setTranslationY(scrollY / 2f);

        int wholeHeight = headerImage.getHeight() - actionBarHeight;
        // Example: header 400 px and bar 112 px give wholeHeight 288; scrollY 144 gives progress
        // 0.5, alpha round(127.5) = 128, and the header is translated by 72. Past scrollY 288 the
        // progress stays at 1.
        float progress = Math.min((float) scrollY / wholeHeight, 1);

        int alpha = Math.round(progress * 255);

        toolbar.setBackgroundColor(Color.argb(alpha, 255, 209, 1));
    }

    /**
     * The remaining scroll callbacks are required by the interface, but this screen has no use for
     * them.
     */
    @Override
    public void onDownMotionEvent() {
        // no op
    }

    @Override
    public void onUpOrCancelMotionEvent(b scrollState) {
        // no op
    }

    @Override
    public void displayStreeError(int messageId) {
        // The message id is resolved to a string through the activity, which is only possible
        // while the fragment is attached.
        TextInputLayoutErrorHelper.setError(streetInputLayout,
                getActivity().getString(messageId));
    }

    @Override
    public void displayStreetNumberError(int messageId) {
        TextInputLayoutErrorHelper.setError(streetNumberInputLayout,
                getActivity().getString(messageId));
    }

    @Override
    public void displayPostalCodeError(int messageId) {
        TextInputLayoutErrorHelper.setError(postalCodeInputLayout,
                getActivity().getString(messageId));
    }

    @Override
    public void displayCityError(int messageId) {
        TextInputLayoutErrorHelper.setError(cityInputLayout,
                getActivity().getString(messageId));
    }
}
