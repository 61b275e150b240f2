/*
 * Connects a NotesEditActivity to its layout: it looks up the toolbar, header and notes input by
 * id and stores them in the activity's fields, and routes clicks on the toolbar's cancel and done
 * views to the activity's handlers. unbind undoes all of this once and refuses a second call.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.EditTextWithKeyboardCloseListener;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class NotesEditActivity_ViewBinding implements Unbinder {
  private NotesEditActivity target;

  private View cancelView;

  private View doneView;

  /**
   * Searches the window's decor view, so the activity's content view has to be set before this
   * runs.
   */
  public NotesEditActivity_ViewBinding(NotesEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotesEditActivity_ViewBinding(NotesEditActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, 2131297065, "field 'toolbar'", Toolbar.class);
    target.header = ViewFinder.findRequiredView(source, 2131296581, "field 'header'");
    target.notesInput = ViewFinder.findRequiredViewAsType(source, R.id.notes_input, "field 'notesInput'", EditTextWithKeyboardCloseListener.class);
    view = ViewFinder.findRequiredView(source, R.id.toolbar_cancel, "method 'onCancelClicked'");
    // Kept so unbind can detach the listener later.
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.toolbar_done, "method 'onDoneClicked'");
    doneView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotesEditActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.header = null;
    target.notesInput = null;

    // Listeners are removed so the views no longer call into the released activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
