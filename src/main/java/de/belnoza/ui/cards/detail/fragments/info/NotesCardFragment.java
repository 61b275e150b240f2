/*
 * Card-detail fragment that shows the card's note and opens NotesEditActivity to edit it. onResume
 * reloads the note each time the fragment resumes, so text saved in the editor shows up on return,
 * and records in hasNotesText whether a note exists. Tapping the note text opens the editor only
 * when there is no note; the edit button opens it whenever the data provider has a card.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment;
import de.belnoza.util.transitions.helper.TransitionBuilder;

public class NotesCardFragment extends CardDetailBaseFragment {

    @BindView
    TextView notesDisplayView;
    @BindView
    Button notesEditButton;

    /**
     * Written in onResume and read by the note text's click listener; false until the first
     * onResume.
     */
    private boolean hasNotesText = false;

    @Override
    public void inject(BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.notes_card_fragment, container, false);

        // Binding has to come before the listener is set, as notesDisplayView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, rootView);

        notesDisplayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a note present, a tap on the text does nothing here, so the edit button is
                // the way to edit an existing note.
                if (!hasNotesText) {
                    onEditButtonClicked();
                }
            }
        });
        return rootView;
    }

    @OnClick
    protected void onEditButtonClicked() {
        // With no card there is no path to send, so the method returns without starting the
        // editor.
        if (dataProvider.getCard() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NotesEditActivity.class);
        // The editor receives the card as its raw path string under the "CARD_IDENTITY" key.
        intent.putExtra("CARD_IDENTITY", dataProvider.getCard().getLoyaltyCard().getPath().toRawPath());

        // Pairs the shared views with the names they get in the next screen, and falls back to an
        // effect started from notesDisplayView.
        Bundle transitionBundle = TransitionBuilder
                .from(getActivity())
                .addStatusAndNavigationBar()
                .add(2131296310, "header")
                .add(R.id.toolbar, "toolbar")
                .add(R.id.drop_shadow_actionbar, "drop_shadow_actionbar")
                .add(notesDisplayView, "notes")
                .doRobinFallbackFrom(notesDisplayView)
                .buildBundle();

        ActivityCompat.startActivity(getActivity(), intent, transitionBundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button color is set again on each resume from the style provider.
        this.notesEditButton.setTextColor(styleProvider.getAccentedTextColorForWhiteBg());

        final LoyaltyCardPlus card = dataProvider.getCard();
        String note = null;

        if (card != null) {
            note = card.getNote();
        }


        // TextUtils.isEmpty treats null and "" alike: with note "" the text is cleared, it is not
        // focusable in touch mode, and hasNotesText becomes false, so a tap on it opens the
        // editor.
        if (!TextUtils.isEmpty(note)) {
            this.notesDisplayView.setText(note);
            this.notesDisplayView.setFocusableInTouchMode(true);
            hasNotesText = true;
        } else {
            this.notesDisplayView.setText(null);
            this.notesDisplayView.setFocusableInTouchMode(false);
            hasNotesText = false;
        }
    }
}
