/*
 * Edits the note of the card this activity is styled for. onCreate styles the toolbar and header,
 * fills the input with the stored note, puts the cursor at its end and registers for
 * keyboard-closed events. The done button, the keyboard closing and the home button all call done,
 * which hides the keyboard, saves the input through putNote and calls ActivityCompat.b. The cancel
 * button puts the stored note back into the input without saving and then calls ActivityCompat.b.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import de.belnoza.dagger.BaseComponent;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.CardStyledActivity;
import de.belnoza.ui.parts.EditTextWithKeyboardCloseListener;
import de.belnoza.util.transitions.helper.TransitionSetupHelper;

public class NotesEditActivity extends CardStyledActivity implements EditTextWithKeyboardCloseListener.OnKeyboardClosedListener {

    @BindView
    EditTextWithKeyboardCloseListener notesInput;
    @BindView
    Toolbar toolbar;
    @BindView
    View header;

    /**
     * Used only by done to write the edited note.
     */
    LoyaltyCardService loyaltyCardService;

    @Override
    public void inject(BaseComponent baseComponent) {
        baseComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.notes_edit_screen);
        TransitionSetupHelper.forActivity(this)
                .checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar();

        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getColorPrimary());
        header.setBackgroundColor(getColorPrimary());
        setStatusBarColor(getColorPrimaryDark());

        notesInput.setText(getCard().getNote());
        // A selection at the text's length puts the cursor after the last character: note "abc"
        // gives selection 3.
        notesInput.setSelection(notesInput.getText().toString().length());
        // From here on, closing the soft keyboard saves, the same as pressing done.
        notesInput.addOnKeyBoardClosedListener(this);
    }

    @OnClick
    public void onCancelClicked() {
        cancel();
    }

    private void cancel() {
        closeKeyboard();
        notesInput.setText(getCard().getNote());
        ActivityCompat.b(this);
    }

    private void done() {
        closeKeyboard();
        // The text is saved as typed, so an empty input passes an empty string to putNote.
        String note = notesInput.getText().toString();
        loyaltyCardService.putNote(getCard(), note);
        ActivityCompat.b(this);
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is tied to the input's window token, so it works whichever view has focus.
        imm.hideSoftInputFromWindow(notesInput.getWindowToken(), 0);
    }

    @OnClick
    public void onDoneClicked() {
        done();
    }

    @Override
    public void onKeyboardClosed() {
        done();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home saves, not cancels: leaving through the up arrow keeps the edits.
            case android.R.id.home:
                done();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // As in the picture screen, the return transition helper runs after every finish.
        super.finish();

        TransitionSetupHelper.forActivity(this).handleRobinReturnTransitionOnFinish();
    }
}
