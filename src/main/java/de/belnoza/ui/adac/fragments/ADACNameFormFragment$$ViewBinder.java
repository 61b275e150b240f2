/*
 * Connects the inflated layout to an ADACNameFormFragment. bind looks up each required view by id
 * in source, casts it to the type of its target field and stores it. It then sets debounced click
 * listeners that forward clicks on next, the two product radio buttons and the two salutation
 * radio buttons to the fragment's handlers. unbind clears the stored fields again. The fragment's
 * ButterKnife.bind call in onCreateView is what runs bind, so these fields stay null until then.
 */
package de.belnoza.ui.adac.fragments;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.belnoza.belnoza.R;

public class ADACNameFormFragment$$ViewBinder<T extends de.belnoza.ui.adac.fragments.ADACNameFormFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field; the quoted text names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.short_motivation, "field 'shortMotivationLayout'");
    target.shortMotivationLayout = finder.castView(view, R.id.short_motivation, "field 'shortMotivationLayout'");
    view = finder.findRequiredView(source, R.id.signup_into_list_title, "field 'introListTitle'");
    target.introListTitle = finder.castView(view, R.id.signup_into_list_title, "field 'introListTitle'");
    view = finder.findRequiredView(source, R.id.signup_intro_list_first_point, "field 'introListFirstPoint'");
    target.introListFirstPoint = finder.castView(view, R.id.signup_intro_list_first_point, "field 'introListFirstPoint'");
    view = finder.findRequiredView(source, R.id.signup_intro_list_second_point, "field 'introListSecondPoint'");
    target.introListSecondPoint = finder.castView(view, R.id.signup_intro_list_second_point, "field 'introListSecondPoint'");
    view = finder.findRequiredView(source, R.id.signup_intro_list_fourth_point, "field 'introListFourthPoint'");
    target.introListFourthPoint = finder.castView(view, R.id.signup_intro_list_fourth_point, "field 'introListFourthPoint'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstNameInput'");
    target.firstNameInput = finder.castView(view, R.id.first_name, "field 'firstNameInput'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastNameInput'");
    target.lastNameInput = finder.castView(view, R.id.last_name, "field 'lastNameInput'");
    view = finder.findRequiredView(source, R.id.first_name_layout, "field 'firstNameInputLayout'");
    target.firstNameInputLayout = finder.castView(view, R.id.first_name_layout, "field 'firstNameInputLayout'");
    view = finder.findRequiredView(source, R.id.last_name_layout, "field 'lastNameInputLayout'");
    target.lastNameInputLayout = finder.castView(view, R.id.last_name_layout, "field 'lastNameInputLayout'");
    view = finder.findRequiredView(source, R.id.birthday_input_layout, "field 'birthdayInputLayout'");
    // birthdayInputLayout is declared as a plain View, so the found view is stored without a cast.
    target.birthdayInputLayout = view;
    view = finder.findRequiredView(source, R.id.birthday_text_input_layout, "field 'birthdayTextInputLayout'");
    target.birthdayTextInputLayout = finder.castView(view, R.id.birthday_text_input_layout, "field 'birthdayTextInputLayout'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthdayInput'");
    target.birthdayInput = finder.castView(view, R.id.birthday, "field 'birthdayInput'");
    // The description names both the field and the handler because this one lookup serves the
    // field and the click listener set just below.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click
    // has just been handled, so a quick double tap runs onNextClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onNextClicked();
        }
      });
    // radioButtonProductPlus is kept as a field because the fragment shows product errors on this
    // button.
    view = finder.findRequiredView(source, R.id.input_radio_product_plus, "field 'radioButtonProductPlus' and method 'productTypeSelected'");
    target.radioButtonProductPlus = finder.castView(view, R.id.input_radio_product_plus, "field 'radioButtonProductPlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked view to RadioButton; the strings name the listener and
          // handler methods and the parameter positions, for the error message if the cast fails.
          target.productTypeSelected(
            finder.<RadioButton>castParam(p0, "doClick", 0, "productTypeSelected", 0));
        }
      });
    // radioButtonSalutationMale is kept as a field because the fragment shows salutation errors on
    // this button.
    view = finder.findRequiredView(source, R.id.input_radio_salutation_herr, "field 'radioButtonSalutationMale' and method 'salutationSelected'");
    target.radioButtonSalutationMale = finder.castView(view, R.id.input_radio_salutation_herr, "field 'radioButtonSalutationMale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.salutationSelected(
            finder.<RadioButton>castParam(p0, "doClick", 0, "salutationSelected", 0));
        }
      });
    // The default product and female salutation buttons have no fields, so their views are looked
    // up only to attach listeners; the same handlers as their plus and male partners tell the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.input_radio_product_default, "method 'productTypeSelected'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.productTypeSelected(
            finder.<RadioButton>castParam(p0, "doClick", 0, "productTypeSelected", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.input_radio_salutation_frau, "method 'salutationSelected'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.salutationSelected(
            finder.<RadioButton>castParam(p0, "doClick", 0, "salutationSelected", 0));
        }
      });
  }

  /**
   * Clears only the fields; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.scrollView = null;
    target.headerImage = null;
    target.toolbar = null;
    target.shortMotivationLayout = null;
    target.introListTitle = null;
    target.introListFirstPoint = null;
    target.introListSecondPoint = null;
    target.introListFourthPoint = null;
    target.firstNameInput = null;
    target.lastNameInput = null;
    target.firstNameInputLayout = null;
    target.lastNameInputLayout = null;
    target.birthdayInputLayout = null;
    target.birthdayTextInputLayout = null;
    target.birthdayInput = null;
    target.next = null;
    target.radioButtonProductPlus = null;
    target.radioButtonSalutationMale = null;
  }
}
