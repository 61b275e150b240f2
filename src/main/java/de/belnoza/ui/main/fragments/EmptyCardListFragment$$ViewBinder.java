/*
 * Wires the views of the fragment's inflated layout to its fields and routes clicks to it, for
 * ButterKnife. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The center picture and the add-card button both get a click listener
 * that calls showAddCard. unbind clears every field so the fragment stops holding the views.
 */
package de.belnoza.ui.main.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.belnoza.belnoza.R;

/**
 * A class containing all the view bindings ButterKnife has to do,
 * when activating view injection on this fragment.
 */
public class EmptyCardListFragment$$ViewBinder<T extends EmptyCardListFragment> implements
                                                ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the description text
        // goes into that error message, which is why it names both the field and the method.
        view = finder.findRequiredView(source, R.id.center_pic, "field 'centerPic' and method 'showAddCard'");
        target.centerPic = finder.castView(view, R.id.center_pic, "field 'centerPic'");
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // starts the store selection only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAddCard();
            }
        });
        target.centerPicDup = finder.castView(finder.<View>findRequiredView(source, R.id.center_pic_dup, "field 'centerPicDup'"), R.id.center_pic_dup, "field 'centerPicDup'");
        target.background = finder.castView(finder.<View>findRequiredView(source, R.id.ghost_card_pic, "field 'background'"), R.id.ghost_card_pic, "field 'background'");
        view = finder.findRequiredView(source, R.id.add_card, "field 'addCardButton' and method 'showAddCard'");
        target.addCardButton = finder.castView(view, R.id.add_card, "field 'addCardButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAddCard();
            }
        });
        target.titleText = finder.castView(finder.<View>findRequiredView(source, R.id.add_card_title_text, "field 'titleText'"), R.id.add_card_title_text, "field 'titleText'");
        target.contentText = finder.castView(finder.<View>findRequiredView(source, R.id.add_card_content_text, "field 'contentText'"), R.id.add_card_content_text, "field 'contentText'");
        target.cardLayout = finder.castView(finder.<View>findRequiredView(source, R.id.add_card_layout, "field 'cardLayout'"), R.id.add_card_layout, "field 'cardLayout'");
    }

    /**
     * Only the fields are cleared here, and the click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.centerPic = null;
        target.centerPicDup = null;
        target.background = null;
        target.addCardButton = null;
        target.titleText = null;
        target.contentText = null;
        target.cardLayout = null;
    }

}
