/*
 * Shows a signup form page where the user picks a product and a salutation and enters first name,
 * last name and birthday. Each input goes to the hosting activity, which must implement
 * ADACFormFragmentPresenter, as an ADACSignupInputEvent. onAttach stores that presenter and
 * registers the fragment as its ADACProductAndNameView, so the presenter can send error resource
 * ids back to the display methods. onCreateView inflates and binds the views and picks header and
 * motivation variants from two A/B test groups. As the scroll view moves, onScrollChanged shifts
 * the header image at half speed and fades in the toolbar background.
 */
package de.belnoza.ui.adac.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Lg;
import de.belnoza.belnoza.R;
import de.belnoza.ui.adac.ADACProduct;
import de.belnoza.ui.adac.ADACSignupActivity;
import de.belnoza.ui.adac.ADACSignupInputEvent;
import de.belnoza.ui.parts.DatePickerView;
import de.belnoza.util.Markdown;
import de.belnoza.util.TextInputLayoutErrorHelper;

import java.util.Date;

import javax.inject.Inject;

public class ADACNameFormFragment extends BaseFragment implements ObservableScrollViewCallbacks, ADACProductAndNameView {

    /**
     * Fallback toolbar height in pixels, replaced in onAttach by the theme's actionBarSize when
     * that attribute resolves; onScrollChanged subtracts it from the header height.
     */
    int actionBarHeight = 64;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready by the time any click
     * handler can fire.
     */
    ADACFormFragmentPresenter pres;

    @Inject
    ABOracle oracle;

    @Bind(R.id.header_image)
    ImageView headerImage;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout)
    FrameLayout layout;
    @Bind(R.id.scroll_view)
    ObservableScrollView scrollView;
    @Bind(R.id.short_motivation)
    LinearLayout shortMotivationLayout;
    @Bind(R.id.signup_into_list_title)
    TextView introListTitle;
    @Bind(R.id.signup_intro_list_first_point)
    TextView introListFirstPoint;
    @Bind(R.id.signup_intro_list_second_point)
    TextView introListSecondPoint;
    @Bind(R.id.signup_intro_list_fourth_point)
    TextView introListFourthPoint;
    @Bind(R.id.first_name)
    EditText firstNameInput;
    @Bind(R.id.last_name)
    EditText lastNameInput;
    @Bind(R.id.first_name_layout)
    TextInputLayout firstNameInputLayout;
    @Bind(R.id.last_name_layout)
    TextInputLayout lastNameInputLayout;

    @Bind(R.id.birthday_input_layout)
    View birthdayInputLayout;
    @Bind(R.id.birthday_text_input_layout)
    TextInputLayout birthdayTextInputLayout;
    @Bind(R.id.birthday)
    DatePickerView birthdayInput;

    @Bind(R.id.next)
    Button next;

    @Bind(R.id.input_radio_salutation_herr)
    AppCompatRadioButton radioButtonSalutationMale;
    @Bind(R.id.input_radio_product_plus)
    AppCompatRadioButton radioButtonProductPlus;

    // lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.adac_name_form_fragment, container, false);
        // Must run before any use of the bound fields below, which are null until bind.
        ButterKnife.bind(this, v);

        this.setHasOptionsMenu(true);

        ADACSignupActivity.applyWindowInsetsListener(layout, "form");
        scrollView.setScrollViewCallbacks(this);

        // Group 0 of the header test shows the logo on a solid background, centred and never
        // scaled up; every other group keeps the layout's image and only drops its padding.
        if (oracle.getGroupForTest("test_adac_signup_header") == 0) {
            // header image shows the logo
            headerImage.setBackgroundColor(Color.parseColor("#ffd101"));
            headerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            headerImage.setAdjustViewBounds(false);
            headerImage.setImageResource(R.drawable.adac_signup_hero_logo);
        } else {
            headerImage.setPadding(0, 0, 0, 0);
        }

        // The motivation block is made visible only for group 0; other groups keep the visibility
        // set in the layout.
        if (oracle.getGroupForTest("test_adac_signup_motivation") == 0) {
            shortMotivationLayout.setVisibility(View.VISIBLE);
        }

        // Each text is read as inflated from the layout and replaced by its Markdown.parse result.
        introListTitle.setText(Markdown.parse(introListTitle.getText()));
        introListFirstPoint.setText(Markdown.parse(introListFirstPoint.getText()));
        introListSecondPoint.setText(Markdown.parse(introListSecondPoint.getText()));
        introListFourthPoint.setText(Markdown.parse(introListFourthPoint.getText()));

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the show transition installs this fragment's toolbar as the support action bar with
        // an up arrow; hiding leaves the action bar as it is.
        if (!hidden) {  // if the fragment is presented
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);

        // The hosting activity must implement ADACFormFragmentPresenter, or this cast throws
        // ClassCastException during attach.
        pres = (ADACFormFragmentPresenter) getActivity();
        pres.bindProductNameView(this);

        TypedValue tv = new TypedValue();
        // complexToDimensionPixelSize turns the attribute into pixels for the current display, so
        // for example 56dp at density 2.0 becomes 112.
        if (a.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow sends PREV_PAGE; the method returns false for every item, home included.
        switch (item.getItemId()) {
        case android.R.id.home:
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.PREV_PAGE));
        }
        return false;
    }

    // events

    @OnClick(R.id.next)
    protected void onNextClicked() {
        // Field values go first and NEXT_PAGE goes last, so the presenter receives the names and
        // birthday before the page-change request.
        pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.FIRST_NAME, firstNameInput.getText().toString()));
        pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.LAST_NAME, lastNameInput.getText().toString()));
        Date birthday = birthdayInput.getDate();

        // With no date picked, no birthday events are sent. For 5 March 1990 the three events
        // carry "05", "03" and "1990", because the dd and MM patterns pad with zeros.
        if (birthday != null) {
            String dd = (String) DateFormat.format("dd", birthday);
            String mm = (String) DateFormat.format("MM", birthday);
            String yyyy = (String) DateFormat.format("yyyy", birthday);
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.BIRTHDAY_DAY, dd));
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.BIRTHDAY_MONTH, mm));
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.BIRTHDAY_YEAR, yyyy));
        }

        // Hides the soft keyboard of the window holding this fragment's view before the page
        // changes.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.NEXT_PAGE));
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Lg.d("xxx: scroll changed: " + scrollY);

        // set image position (Parallax effect: image scrolls slower than content)
        float y = scrollY > 0 ? scrollY : 0f;
        headerImage.setTranslationY(y / 2);

        // set action bar background (alpha)
        float alphaPercent = Math.min(y / (headerImage.getHeight() - actionBarHeight), 1f);
        int alpha = Math.round(255 * alphaPercent);
        toolbar.setBackgroundColor(Color.argb(alpha, 255, 209, 1));
    }

    /**
     * This motion callback and the next one are required by ObservableScrollViewCallbacks; this
     * fragment leaves them empty.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @OnClick({R.id.input_radio_product_plus, R.id.input_radio_product_default})
    protected void productTypeSelected(RadioButton v) {
        // A click that leaves the button unchecked sends nothing. The error is cleared on the plus
        // button because displayProductError shows product errors there.
        if (v.isChecked()) {
            radioButtonProductPlus.setError(null);

            // Any id other than the default button maps to PLUS.
            ADACProduct product = (v.getId() == R.id.input_radio_product_default) ? ADACProduct.DEFAULT : ADACProduct.PLUS;
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.PRODUCT, product.toString()));
        }
    }

    @OnClick({R.id.input_radio_salutation_frau, R.id.input_radio_salutation_herr})
    protected void salutationSelected(RadioButton v) {
        if (v.isChecked()) {
            radioButtonSalutationMale.setError(null);

            // Any id other than the frau button yields "Herr", and the value sent is this literal
            // word, not a resource.
            String salutation = (v.getId() == R.id.input_radio_salutation_frau) ? "Frau" : "Herr";
            pres.handleInputEvent(new ADACSignupInputEvent(ADACSignupInputEvent.Type.SALUTATION, salutation));
        }
    }

    // result errors

    @Override
    public void displaySalutationError(int errorResourceId) {
        // Error ids are resolved through getActivity, so these methods work only while the
        // fragment is attached.
        radioButtonSalutationMale.setError(getActivity().getString(errorResourceId));
    }

    @Override
    public void displayProductError(int errorResourceId) {
        radioButtonProductPlus.setError(getActivity().getString(errorResourceId));
    }

    @Override
    public void displayFirstNameError(int errorResourceId) {
        // Name errors go through TextInputLayoutErrorHelper on the layouts, while salutation,
        // product and birthday errors are set directly on their views.
        TextInputLayoutErrorHelper.setError(firstNameInputLayout, getActivity().getString(errorResourceId));
    }

    @Override
    public void displayLastNameError(int errorResourceId) {
        TextInputLayoutErrorHelper.setError(lastNameInputLayout, getActivity().getString(errorResourceId));
    }

    @Override
    public void displayBirthdayError(int errorResourceId) {
        birthdayInput.setError(getActivity().getString(errorResourceId));
    }
}
