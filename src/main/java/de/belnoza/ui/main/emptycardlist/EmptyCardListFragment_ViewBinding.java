/*
 * Connects an EmptyCardListFragment to the views of its inflated layout. The constructor assigns
 * each bound field from the source view and installs click listeners on the center picture and the
 * add button, both calling showAddCard. The two clickable views are kept in fields so unbind can
 * detach their listeners later. unbind works once: it nulls the target's view fields and drops the
 * listeners, and a second call throws IllegalStateException.
 */
package de.belnoza.ui.main.emptycardlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.d;
import unnamed.f;

public class EmptyCardListFragment_ViewBinding implements Unbinder {
    private EmptyCardListFragment target;

    /**
     * Kept only so unbind can remove the listener set on the center picture.
     */
    private View view2131821043;

    private View view2131821047;

    @UiThread
    public EmptyCardListFragment_ViewBinding(final EmptyCardListFragment target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain View first because this view carries both the field and the click
        // handler; the same view then goes to f.b with ImageView.class for the field.
        view = f.a(source, R.id.center_pic, "field 'centerPic' and method 'showAddCard'");
        target.centerPic = f.b(
                view,
                R.id.center_pic,
                "field 'centerPic'",
                ImageView.class);
        view2131821043 = view;
        // The anonymous listener captures target, so it keeps the fragment reachable until unbind
        // removes it.
        view.setOnClickListener(new d() {
            @Override
            public void doClick(View v) {
                target.showAddCard();
            }
        });
        target.centerPicDup = f.a(source, R.id.center_pic_dup, "field 'centerPicDup'", ImageView.class);
        target.background = f.a(source, R.id.ghost_card_pic, "field 'background'", ImageView.class);
        view = f.a(source, R.id.add_card, "field 'addCardButton' and method 'showAddCard'");
        target.addCardButton = f.b(
                view,
                R.id.add_card,
                "field 'addCardButton'",
                Button.class);
        view2131821047 = view;
        view.setOnClickListener(new d() {
            @Override
            public void doClick(View v) {
                target.showAddCard();
            }
        });
        target.titleText = f.a(source, R.id.add_card_title_text, "field 'titleText'", TextView.class);
        target.contentText = f.a(source, R.id.add_card_content_text, "field 'contentText'", TextView.class);
        target.cardLayout = f.a(source, R.id.add_card_layout, "field 'cardLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyCardListFragment target = this.target;
        // Clearing this.target before anything else makes a repeat unbind fail fast instead of
        // touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.centerPic = null;
        target.centerPicDup = null;
        target.background = null;
        target.addCardButton = null;
        target.titleText = null;
        target.contentText = null;
        target.cardLayout = null;

        // Uses the saved views because target.centerPic and target.addCardButton were nulled just
        // above.
        view2131821043.setOnClickListener(null);
        view2131821043 = null;
        view2131821047.setOnClickListener(null);
        view2131821047 = null;
    }
}
