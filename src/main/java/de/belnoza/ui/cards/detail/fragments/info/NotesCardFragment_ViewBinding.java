/*
 * Binds the notes TextView and edit Button into a NotesCardFragment and sends clicks on the button
 * to onEditButtonClicked. Only the button is kept as a view field, as it is the only view given a
 * listener here; the fragment sets the text view's listener itself. unbind nulls the fields,
 * removes the listener and throws if called twice.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;

import unnamed.hj;
import unnamed.hk;

public class NotesCardFragment_ViewBinding implements Unbinder {
  private NotesCardFragment target;

  private View notesEditButtonView;

  public NotesCardFragment_ViewBinding(NotesCardFragment target, View source) {
    this.target = target;

    View view;
    target.notesDisplayView = hk.a(source, R.id.notes_display, "field 'notesDisplayView'", TextView.class);
    view = hk.a(source, R.id.notes_edit_button, "field 'notesEditButton' and method 'onEditButtonClicked'");
    target.notesEditButton = hk.b(view, R.id.notes_edit_button, "field 'notesEditButton'", Button.class);
    notesEditButtonView = view;
    // The listener captures the constructor's target parameter, so unbind has to remove it to drop
    // that reference.
    view.setOnClickListener(new hj() {
      @Override
      public void doClick(View v) {
        target.onEditButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotesCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notesDisplayView = null;
    target.notesEditButton = null;

    notesEditButtonView.setOnClickListener(null);
    notesEditButtonView = null;
  }
}
